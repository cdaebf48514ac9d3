/*
 * Holds the push switch state and applies changes through SystemSettingsService. The starting
 * value is read once from stored app data: any fcmStatus other than "opted_out", including no
 * stored data at all, starts as on.
 */
package com.renbera.modules.system

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renbera.general.datastore.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The system settings screen: push messages on unless the user opted out. */
@HiltViewModel
class SystemSettingsViewModel @Inject constructor(
    private val systemSettingsService: SystemSettingsService
) : ViewModel() {

    var isPushed by mutableStateOf(DataStoreManager.getStoredAppData()?.fcmStatus != "opted_out")
        private set

    fun updateMessageService(isPushed: Boolean) {
        // The state changes before the service call runs, so the switch moves at once.
        this.isPushed = isPushed
        viewModelScope.launch { systemSettingsService.updateMessageService(isPushed) }
    }
}
