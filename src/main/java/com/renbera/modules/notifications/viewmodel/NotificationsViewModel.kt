/*
 * Fetches the app's pushes on each call and publishes them as a read-only StateFlow. The loading
 * flag and error message go through FeatureViewModel's setters.
 */
package com.renbera.modules.notifications.viewmodel

import androidx.lifecycle.viewModelScope
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.appsetup.api.LaunchApiService
import com.renbera.general.log.LogUtils
import com.renbera.general.viewmodels.FeatureViewModel
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.notifications.api.model.NotificationsResponse
import com.renbera.modules.profile.api.ProfileManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The pushes sent to the app (to this end user's profile when there is one). */
@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val launchApiService: LaunchApiService,
    appSetupManager: AppSetupManager,
    chatManager: ChatManager
) : FeatureViewModel(appSetupManager, chatManager) {

    private val _notifications = MutableStateFlow<List<NotificationsResponse.Push>>(emptyList())
    val notifications: StateFlow<List<NotificationsResponse.Push>> = _notifications

    /**
     * Each call launches its own coroutine, so overlapping calls each write the list when they
     * finish.
     */
    fun getNotifications() {
        viewModelScope.launch {
            setLoadingStatus(true)
            try {
                // Without a token an empty string is sent, and without an end user the id is null.
                // A reply without pushes becomes an empty list.
                _notifications.value = launchApiService.getNotifications(
                    ProfileManager.authToken ?: "",
                    ProfileManager.endUser.value?.endUserId
                ).pushes.orEmpty()
            } catch (e: Throwable) {
                // On failure the previous list stays, and the user sees a fixed message instead of
                // the exception's text.
                LogUtils.log("Error getting notifications: ${e.message}")
                setErrorMessage(ERROR_MESSAGE)
            }
            // Reached after success or a caught failure, so the loading flag is cleared either
            // way.
            setLoadingStatus(false)
        }
    }

    companion object {
        const val ERROR_MESSAGE = "The notifications could not be loaded."
    }
}
