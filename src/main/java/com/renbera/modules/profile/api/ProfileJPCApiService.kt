package com.renbera.modules.profile.api

import com.renbera.general.api.Resource
import com.renbera.helpers.encryption.EncryptionUtility
import com.renbera.modules.profile.api.model.EndUserKt
import com.renbera.modules.profile.api.model.ProfileResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/**
 * The profile API's calls as flows of Resource: each emits loading, then success, or the error of
 * its handler. The end user they load or save is kept in ProfileManager.
 */
class ProfileJPCApiService @Inject constructor(
    val profileApi: ProfileApi,
    val profileManager: ProfileManager
) {

    fun getEndUserProfile(appId: String, deviceId: String): Flow<Resource<Unit?>> = flow<Resource<Unit?>> {
        emit(Resource.loading(null))
        profileManager.updateEndUser(profileApi.getEndUserByDevice(appId, deviceId))
        emit(Resource.success(Unit))
    }.catch { handleGetEndUserProfileError(this@ProfileJPCApiService, deviceId, it) }

    fun saveProfile(appId: String, deviceId: String, endUser: EndUserKt): Flow<Resource<ProfileResponse?>> = flow<Resource<ProfileResponse?>> {
        emit(Resource.loading(null))
        val response = profileApi.saveEndUser(
            appId,
            deviceId,
            createEncryptedPayload(appId, deviceId, endUser, endUser.hasProfilePhoto == true, null, EncryptedPayloadType.SAVE_PROFILE)
        )
        profileManager.updateEndUser(response.endUser)
        emit(Resource.success(response))
    }.catch { handleSaveProfileError(endUser, this@ProfileJPCApiService, it) }

    /** Verifies the end user with their passcode; the verified end user becomes this device's. */
    fun verifyProfile(appId: String, deviceId: String, profile: EndUserKt, passcode: String): Flow<Resource<Unit?>> = flow<Resource<Unit?>> {
        emit(Resource.loading(null))
        profileManager.updateEndUser(
            profileApi.verifyEndUser(
                appId,
                deviceId,
                createEncryptedPayload(appId, deviceId, profile, profile.hasProfilePhoto == true, passcode, EncryptedPayloadType.VERIFY_PROFILE)
            )
        )
        emit(Resource.success(Unit))
    }.catch { handleVerifyProfileError(profile, deviceId, it) }

    fun resetPasscode(appId: String, deviceId: String, profile: EndUserKt): Flow<Resource<*>> = flow<Resource<*>> {
        emit(Resource.loading(null))
        profileApi.resetPasscode(
            appId,
            deviceId,
            createEncryptedPayload(appId, deviceId, profile, profile.hasProfilePhoto == true, null, EncryptedPayloadType.RESET_PASSCODE)
        )
        emit(Resource.success(Unit))
    }.catch { handleResetPasscodeError(profile, deviceId, it) }

    fun processWebForm(appId: String, formData: String): Flow<Resource<*>> = flow<Resource<*>> {
        emit(Resource.loading(null))
        profileApi.processWebForm(appId, ProfileManager.authToken, ProfileManager.endUser.value?.endUserId, formData)
        emit(Resource.success(Unit))
    }.catch { handleProcessWebFormError(it) }

    /** Deletes this device's end user; with checkDonations, only when they have no active payments. */
    fun deleteProfile(checkDonations: Boolean, appId: String, deviceId: String): Flow<Resource<ProfileResponse?>> = flow<Resource<ProfileResponse?>> {
        deleteProfileFlow(checkDonations, this@ProfileJPCApiService, appId, deviceId)
    }.catch { handleDeleteProfileError(it) }

    /**
     * The payload of a profile change as JSON encrypted with the key server's public key ("" when
     * it can't be encrypted). Only a save carries the profile's fields.
     */
    suspend fun createEncryptedPayload(
        appId: String,
        deviceId: String,
        profile: EndUserKt,
        hasPictures: Boolean,
        passcode: String?,
        type: EncryptedPayloadType
    ): String {
        val payload = JSONObject()
            .put("app_id", appId)
            .put("device_identifier", deviceId)
            .put("id", profile.endUserId)
            .put("has_pictures", hasPictures)
            .put("passcode", passcode)
        if (type == EncryptedPayloadType.SAVE_PROFILE) {
            payload.put("first_name", profile.firstName)
                .put("last_name", profile.lastName)
                .put("email", profile.email)
                .put("phone", profile.phoneNumber)
                .put("birthdate", profile.birthDate)
        }
        return EncryptionUtility.encryptData(payload.toString())
    }
}
