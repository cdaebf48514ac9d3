/*
 * Deletes the current end user profile as a flow: it emits loading, optionally asks the server
 * whether active payments exist, then sends an encrypted delete request and emits its response as
 * success. Exceptions from either call are not caught here and reach the collector.
 */
package com.renbera.modules.profile.api

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import com.renbera.modules.profile.api.model.ProfileResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<ProfileResponse?>>.deleteProfileFlow(
    checkDonations: Boolean,
    service: ProfileJPCApiService,
    appId: String,
    deviceId: String
) {
    // With no current end user the flow returns without emitting anything, not even loading.
    val profile = ProfileManager.endUser.value ?: return
    emit(Resource.loading(null))

    val response = if (checkDonations) {
        service.profileApi.getActivePayment(appId, profile.endUserId, ProfileManager.authToken)
    } else {
        null
    }

    // Only delete when the donation check confirms there are no active payments
    if (checkDonations && response?.response?.hasActivePayments != false) {
        if (response?.response?.hasActivePayments == true) {
            LogUtils.log("Active payments detected")
            emit(Resource.error("Active payments detected", null))
        } else {
            LogUtils.log("Unable to delete profile. Please try again!")
            emit(
                Resource.error(
                    "Unable to delete profile. Please try again!", null
                )
            )
        }
        return
    }

    val deleteResponse = service.profileApi.deleteEndUser(
        appId,
        deviceId,
        service.createEncryptedPayload(
            appId,
            deviceId,
            profile,
            profile.hasProfilePhoto == true,
            null,
            EncryptedPayloadType.DELETE_PROFILE
        )
    ).also {
        // The local end user is cleared only after deleteEndUser returns without throwing, and
        // before success is emitted.
        service.profileManager.updateEndUser(null)
    }

    emit(Resource.success(deleteResponse))

}
