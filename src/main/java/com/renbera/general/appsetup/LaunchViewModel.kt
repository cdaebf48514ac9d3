/*
 * Runs the launch calls on viewModelScope and reports each outcome through LiveData. getAppSetup
 * stores the setup in AppSetupManager and sets up the native feature flags; checkLinkedApp
 * replaces the current app with the one the server links; finalizeLaunchProcess stores the auth
 * token in ProfileManager and then signals home. LaunchApiService reads the app id from
 * AppSetupManager.currentApp on each call, so after checkLinkedApp changes it, later setup and
 * token calls use the linked app's id. isStandaloneApp and isContainerApp are both false while no
 * setup is stored.
 */
package com.renbera.general.appsetup

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renbera.general.appsetup.api.LaunchApiService
import com.renbera.general.log.LogUtils
import com.renbera.helpers.DotVersion
import com.renbera.helpers.VersionHelper
import com.renbera.helpers.encryption.EncryptionUtility
import com.renbera.helpers.featureflags.FeatureFlagManager
import com.renbera.modules.profile.api.ProfileManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The launch steps that talk to the setup server: the app setup, the linked app of a container
 * app and the app's token.
 */
@HiltViewModel
class LaunchViewModel @Inject constructor(
    private val launchApiService: LaunchApiService,
    private val appSetupManager: AppSetupManager,
    private val featureFlagManager: FeatureFlagManager
) : ViewModel() {

    /**
     * Holds no value until getAppSetup finishes, then true or false for the latest attempt.
     */
    private val _gettingAppSetupSuccessfully = MutableLiveData<Boolean?>()
    val gettingAppSetupSuccessfully: LiveData<Boolean?> = _gettingAppSetupSuccessfully

    private val _readyToGoToHomeScreen = MutableLiveData<Boolean>()
    val readyToGoToHomeScreen: LiveData<Boolean> = _readyToGoToHomeScreen

    /**
     * Likewise unset until checkLinkedApp finishes: true only when a linked app id was found.
     */
    private val _linkedAppAvailable = MutableLiveData<Boolean?>()
    val linkedAppAvailable: LiveData<Boolean?> = _linkedAppAvailable

    val isStandaloneApp: Boolean
        get() = appSetupManager.currentAppSetup?.type == STANDALONE

    val isContainerApp: Boolean
        get() = appSetupManager.currentAppSetup?.type == CONTAINER

    /** True when the setup requires a version above the app's own. */
    val isUpdateNeeded: Boolean
        get() = DotVersion(appSetupManager.currentAppSetup?.requiredVersion) > DotVersion(VersionHelper.getAppVersion())

    /**
     * Each call starts a new coroutine, so overlapping calls may finish in any order and the last
     * one to finish sets the value.
     */
    fun getAppSetup() {
        viewModelScope.launch {
            try {
                val appSetup = launchApiService.getAppSetup()
                // Stored before the flags and the LiveData, so an observer that sees true can
                // already read the setup from AppSetupManager.
                appSetupManager.currentAppSetup = appSetup
                // A setup with no feature_flags still sets up the native flags, from an empty
                // list.
                featureFlagManager.setUpNativeFeatureFlags(appSetup.featureFlags ?: emptyList())
                _gettingAppSetupSuccessfully.value = true
            } catch (e: Throwable) {
                LogUtils.log("Error getting app setup: ${e.message}")
                _gettingAppSetupSuccessfully.value = false
            }
        }
    }

    /** A container app looks up the app it was linked to; with none, the user searches for one. */
    fun checkLinkedApp() {
        viewModelScope.launch {
            try {
                // The division truncates: a +5:30 zone (19,800,000 ms) gives 5, and a −3:30 zone
                // gives −3.
                val offsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000
                val linkedApp = launchApiService.getLinkedApp(ipAddress(), "android", Build.VERSION.RELEASE, offsetHours.toString())
                // A missing or empty app_id counts as no linked app and leaves currentApp
                // unchanged.
                if (linkedApp.appId.isNullOrEmpty()) {
                    _linkedAppAvailable.value = false
                } else {
                    appSetupManager.currentApp = linkedApp
                    _linkedAppAvailable.value = true
                }
            } catch (e: Throwable) {
                LogUtils.log("Error getting linked app: ${e.message}")
                _linkedAppAvailable.value = false
            }
        }
    }

    /**
     * Gets the app's token for this install (its payload encrypted with the server's key) and then
     * lets the launch go on to home; without a token the app goes on all the same.
     */
    fun finalizeLaunchProcess(firebaseIdentifier: String, firstInstallDate: Date, userId: String?) {
        viewModelScope.launch {
            try {
                // org.json drops a key put with a null value, so a null app id or userId leaves
                // that key out of the payload; first_install_date is in epoch milliseconds.
                val payload = JSONObject()
                    .put("app_id", appSetupManager.currentApp?.appId)
                    .put("firebase_identifier", firebaseIdentifier)
                    .put("first_install_date", firstInstallDate.time)
                    .put("user_id", userId)
                // A response without a token sets authToken to null.
                ProfileManager.authToken = launchApiService.getAuthToken(EncryptionUtility.encryptData(payload.toString())).token
            } catch (e: Throwable) {
                LogUtils.log("Error getting auth token: ${e.message}")
            }
            // Outside the try, so the launch always moves on to home, with or without a token.
            _readyToGoToHomeScreen.value = true
        }
    }

    private fun ipAddress(): String =
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: ""

    /**
     * Compared with AppSetup.type; any other value makes both isStandaloneApp and isContainerApp
     * false.
     */
    companion object {
        const val STANDALONE = "standalone"
        const val CONTAINER = "container"
    }
}
