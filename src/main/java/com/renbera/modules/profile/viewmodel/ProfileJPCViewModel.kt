/*
 * Holds the profile form as Compose state and runs each server call through one private collector.
 * Each public action builds a flow from ProfileJPCApiService with the current app id and device
 * id, and collect maps its Resource statuses onto isLoading and message, running the action's
 * success block on SUCCESS. Success blocks read the end user back from ProfileManager's shared
 * LiveData rather than from the response, so the form shows whatever the service stored there.
 * Saving starts from that shared end user and overwrites only the five edited fields.
 */
package com.renbera.modules.profile.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renbera.general.api.Resource
import com.renbera.general.api.Status
import com.renbera.general.api.model.EndUser
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.datastore.DataStoreManager
import com.renbera.modules.profile.api.ProfileJPCApiService
import com.renbera.modules.profile.api.ProfileManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The profile screen's state: the end user's fields being edited, the loading flag and the last
 * message; loads, saves, verifies (with a passcode) and deletes the end user of this device, and
 * resets its passcode, through ProfileJPCApiService.
 */
@HiltViewModel
class ProfileJPCViewModel @Inject constructor(
    private val profileApiService: ProfileJPCApiService,
    private val appSetupManager: AppSetupManager
) : ViewModel() {

    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var email by mutableStateOf("")
    var phoneNumber by mutableStateOf("")
    var birthDate by mutableStateOf("")
    var passcode by mutableStateOf("")
    var hasProfile by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    var message by mutableStateOf<String?>(null)

    /**
     * Both ids fall back to an empty string when no app or no stored app data exists, and the
     * calls are still made with them.
     */
    private val appId get() = appSetupManager.currentApp?.appId ?: ""
    private val deviceId get() = DataStoreManager.getStoredAppData()?.firebaseIdentifier ?: ""

    fun loadEndUser() {
        collect(profileApiService.getEndUserProfile(appId, deviceId)) { showEndUser() }
    }

    fun saveEndUser(savedMessage: String) {
        // Starting from the shared end user sends its other fields along with the edits; with none
        // loaded, a blank EndUser is used.
        val endUser = (ProfileManager.endUser.value?.copy() ?: EndUser()).apply {
            firstName = this@ProfileJPCViewModel.firstName
            lastName = this@ProfileJPCViewModel.lastName
            email = this@ProfileJPCViewModel.email
            phoneNumber = this@ProfileJPCViewModel.phoneNumber
            birthDate = this@ProfileJPCViewModel.birthDate
        }
        collect(profileApiService.saveProfile(appId, deviceId, endUser)) {
            showEndUser()
            message = savedMessage
        }
    }

    fun deleteEndUser(deletedMessage: String) {
        // On success the form is refilled from ProfileManager, so it shows blank fields and
        // hasProfile false only if the service has cleared the shared end user.
        collect(profileApiService.deleteProfile(true, appId, deviceId)) {
            showEndUser()
            message = deletedMessage
        }
    }

    /** Verifies the end user with the passcode; the verified end user becomes this device's. */
    fun verifyEndUser(verifiedMessage: String) {
        collect(profileApiService.verifyProfile(appId, deviceId, ProfileManager.endUser.value ?: EndUser(), passcode)) {
            showEndUser()
            message = verifiedMessage
        }
    }

    fun resetPasscode(resetMessage: String) {
        // No showEndUser here: the form keeps its fields and only the message changes.
        collect(profileApiService.resetPasscode(appId, deviceId, ProfileManager.endUser.value ?: EndUser())) {
            message = resetMessage
        }
    }

    /**
     * Copies the shared end user into the form, using empty strings for a missing user or field;
     * the passcode is left as typed.
     */
    private fun showEndUser() {
        val endUser = ProfileManager.endUser.value
        firstName = endUser?.firstName ?: ""
        lastName = endUser?.lastName ?: ""
        email = endUser?.email ?: ""
        phoneNumber = endUser?.phoneNumber ?: ""
        birthDate = endUser?.birthDate ?: ""
        // A null or empty endUserId both give false.
        hasProfile = !endUser?.endUserId.isNullOrEmpty()
    }

    /**
     * Each call launches its own coroutine in viewModelScope, so overlapping actions interleave
     * their status updates and the latest emission sets isLoading and message; collection stops
     * when the view model is cleared.
     */
    private fun collect(flow: Flow<Resource<*>>, onSuccess: () -> Unit) {
        viewModelScope.launch {
            flow.collect {
                // Set before the branch, so the buttons come back on both SUCCESS and ERROR.
                isLoading = it.status == Status.LOADING
                when (it.status) {
                    Status.SUCCESS -> onSuccess()
                    // Shows the Resource's own message text.
                    Status.ERROR -> message = it.message
                    else -> message = null
                }
            }
        }
    }
}
