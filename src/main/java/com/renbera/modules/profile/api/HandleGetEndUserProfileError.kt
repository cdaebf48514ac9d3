/*
 * Maps a failed end-user lookup to a resource, logging the device identifier for every failure
 * except a 404.
 */
package com.renbera.modules.profile.api

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<Unit?>>.handleGetEndUserProfileError(
    service: ProfileJPCApiService,
    deviceId: String,
    error: Throwable
) {
    if (error is HttpException) {
        // A 404 counts as success with null data, after the local end user is cleared, so an
        // unknown device produces no error.
        if (error.code() == 404) {
            // No end user exists for this device; clear the local one
            service.profileManager.updateEndUser(null)
            emit(Resource.success(null))
        } else {
            LogUtils.log(
                "HTTPException: couldn't get end user with device identifier",
                HashMap<String, Any>().apply {
                    put("device_identifier", deviceId)
                }
            )
            // Other HTTP statuses surface as their code text, e.g. 500 becomes "500".
            emit(Resource.error(error.code().toString(), null))
        }
    } else {
        LogUtils.log(
            "Exception: couldn't get end user with device identifier",
            HashMap<String, Any>().apply {
                put("device_identifier", deviceId)
            }
        )
        emit(Resource.error(error.message.toString(), null))
    }
}
