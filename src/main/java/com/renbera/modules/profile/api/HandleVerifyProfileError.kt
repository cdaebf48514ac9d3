/*
 * Reports a failed profile verification: both branches log the end user and device identifier,
 * then emit one error resource.
 */
package com.renbera.modules.profile.api

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import com.renbera.modules.profile.api.model.EndUserKt
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<Unit?>>.handleVerifyProfileError(
    profile: EndUserKt,
    deviceId: String,
    error: Throwable
) {
    when (error) {
        is HttpException -> {
            LogUtils.log(
                "HTTPException: couldn't verify profile with data",
                HashMap<String, Any>().apply {
                    put("end_user", profile)
                    put("device_identifier", deviceId)
                }
            )
            // The message is only the status code text, e.g. 403 becomes "403".
            emit(Resource.error(error.code().toString(), null))
        }
        else -> {
            LogUtils.log(
                "Exception: couldn't verify profile with data",
                HashMap<String, Any>().apply {
                    put("end_user", profile)
                    put("device_identifier", deviceId)
                }
            )
            // For non-HTTP errors the message is the exception text, or "null" if it has none.
            emit(Resource.error(error.message.toString(), null))
        }
    }
}
