/*
 * Logs a web form processing failure and emits one error resource whose message is the HTTP status
 * code text or, for other exceptions, the exception message.
 */
package com.renbera.modules.profile.api

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<*>>.handleProcessWebFormError(exception: Throwable) {
    when (exception) {
        is HttpException -> {
            LogUtils.log("HTTPException: couldn't process web form")
            emit(Resource.error(exception.code().toString(), null))
        }
        else -> {
            LogUtils.log("Exception: couldn't process web form")
            emit(Resource.error(exception.message.toString(), null))
        }
    }
}
