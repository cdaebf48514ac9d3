package com.renbera.general.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renbera.general.api.SingleEvent
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.appsetup.api.LaunchApiService
import com.renbera.general.appsetup.models.AppFeature
import com.renbera.general.appsetup.models.AppSetup
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import com.renbera.general.viewmodels.FeatureViewModel
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.profile.api.ProfileJPCApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The home screen's setup: its layout, background and tiles, with the end user of this device
 * loaded before the setup is handed on.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val launchApiService: LaunchApiService,
    private val profileApiService: ProfileJPCApiService,
    appSetupManager: AppSetupManager,
    chatManager: ChatManager
) : FeatureViewModel(appSetupManager, chatManager) {

    private val _appSetup = MutableLiveData<SingleEvent<AppSetup>>()
    val appSetup: LiveData<SingleEvent<AppSetup>> = _appSetup

    var isComingBackToHomeFragment = false
        private set

    private val currentSetup: AppSetup?
        get() = appSetupManager.currentAppSetup

    val layoutStyle: String?
        get() = currentSetup?.configuration?.layout?.style

    val backgroundImage: String?
        get() = currentSetup?.configuration?.homeBackgroundImage?.url

    /** The share of the screen height the tile grid takes. */
    val gridWeight: Float
        get() = currentSetup?.configuration?.layout?.gridWeight ?: DEFAULT_GRID_WEIGHT

    val shouldHideTileLabels: Boolean?
        get() = currentSetup?.configuration?.layout?.hideTileLabels

    /** The home tiles: the features that belong to no group. */
    val features: List<AppFeature>
        get() = currentSetup?.features.orEmpty().filter { (it.parentId ?: 0) == 0 }

    /**
     * Fetches the setup again from the setup server, keeps it and posts it. When the fetch fails,
     * fallBackToCurrentSetup posts the setup the app already has (the launch's), if any.
     */
    fun getAppSetup(fallBackToCurrentSetup: Boolean = true) {
        viewModelScope.launch {
            setLoadingStatus(true)
            val setup = try {
                launchApiService.getAppSetup().also { appSetupManager.currentAppSetup = it }
            } catch (e: Throwable) {
                LogUtils.log("Error getting app setup on home: ${e.message}")
                setErrorMessage(SETUP_ERROR_MESSAGE)
                currentSetup?.takeIf { fallBackToCurrentSetup }
            }
            if (setup != null) {
                // The end user decides onboarding and the profile dialog, so it is loaded first.
                val deviceId = DataStoreManager.getStoredAppData()?.firebaseIdentifier ?: ""
                profileApiService.getEndUserProfile(appSetupManager.currentApp?.appId ?: "", deviceId)
                    .collect {}
                _appSetup.postValue(SingleEvent(setup))
            }
            setLoadingStatus(false)
        }
    }

    fun getNumberOfColumns(): Int = currentSetup?.configuration?.layout?.gridColumns
        ?.takeIf { it != 0 } ?: DEFAULT_COLUMNS

    /** A wide tile spans two columns, so it needs a grid of at least two. */
    fun isWideTile(position: Int): Boolean =
        features.getOrNull(position)?.useWideTile == true && getNumberOfColumns() > 1

    fun initializeComingBackToHomeFragment() {
        isComingBackToHomeFragment = true
    }

    companion object {
        private const val DEFAULT_COLUMNS = 3
        private const val DEFAULT_GRID_WEIGHT = 0.5f
        const val SETUP_ERROR_MESSAGE = "The app setup could not be loaded."
    }
}
