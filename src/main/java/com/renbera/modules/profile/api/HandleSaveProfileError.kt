/*
 * Reports a failed profile save by logging the end user and emitting one error resource; only HTTP
 * failures also record their status code on the profile manager before emitting.
 */
package com.renbera.modules.profile.api

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import com.renbera.modules.profile.api.model.EndUserKt
import com.renbera.modules.profile.api.model.ProfileResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<ProfileResponse?>>.handleSaveProfileError(
    endUser: EndUserKt,
    service: ProfileJPCApiService,
    exception: Throwable
) {
    when (exception) {
        is HttpException -> {
            LogUtils.log(
                "HTTPException: couldn't create profile with data",
                HashMap<String, Any>().apply {
                    put("end_user", endUser)
                }
            )
            // Stored before the emit, so the manager already holds the code, e.g. "409", when
            // collectors receive the error.
            service.profileManager.updateSisProfileErrorStatus(exception.code().toString())
            emit(Resource.error(exception.code().toString(), null))
        }

        else -> {
            LogUtils.log(
                "Exception: couldn't create profile with data",
                HashMap<String, Any>().apply {
                    put("end_user", endUser)
                }
            )
            // Non-HTTP errors leave the stored error status unchanged.
            emit(Resource.error(exception.message.toString(), null))
        }
    }
}
