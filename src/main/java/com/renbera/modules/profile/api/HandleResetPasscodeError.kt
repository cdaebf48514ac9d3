/*
 * Reports a failed passcode reset by logging the end user and device identifier, then emitting one
 * error resource carrying the HTTP status code text or, for other exceptions, the message.
 */
package com.renbera.modules.profile.api

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import com.renbera.modules.profile.api.model.EndUserKt
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<*>>.handleResetPasscodeError(
    profile: EndUserKt,
    deviceId: String,
    error: Throwable
) {
    when (error) {
        is HttpException -> {
            LogUtils.log(
                "HTTPException: couldn't reset passcode with data",
                HashMap<String, Any>().apply {
                    put("end_user", profile)
                    put("device_identifier", deviceId)
                }
            )
            // For example a 401 response gives the message "401" and no data.
            emit(Resource.error(error.code().toString(), null))
        }
        else -> {
            LogUtils.log(
                "Exception: couldn't reset passcode with data",
                HashMap<String, Any>().apply {
                    put("end_user", profile)
                    put("device_identifier", deviceId)
                }
            )
            // A null message becomes the text "null".
            emit(Resource.error(error.message.toString(), null))
        }
    }
}
