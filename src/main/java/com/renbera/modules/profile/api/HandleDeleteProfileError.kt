/*
 * Turns a delete-profile failure into one error resource: HTTP failures report their status code
 * as the message, others the exception message, and both log the current end user.
 */
package com.renbera.modules.profile.api

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import com.renbera.modules.profile.api.model.ProfileResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<ProfileResponse?>>.handleDeleteProfileError(exception: Throwable) {
    when (exception) {
        is HttpException -> {
            LogUtils.log(
                "HTTPException: couldn't delete profile with data",
                HashMap<String, Any>().apply {
                    // The end user entry is added only when one is set, so the logged map may be
                    // empty.
                    ProfileManager.endUser.value?.let { put("end_user", it) }
                }
            )
            emit(Resource.error(exception.code().toString(), null))
        }
        else -> {
            LogUtils.log(
                "Exception: couldn't delete profile with data",
                HashMap<String, Any>().apply {
                    ProfileManager.endUser.value?.let { put("end_user", it) }
                }
            )
            // A missing exception message becomes the text "null".
            emit(Resource.error(exception.message.toString(), null))
        }
    }
}
