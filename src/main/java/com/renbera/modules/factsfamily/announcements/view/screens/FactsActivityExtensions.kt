package com.renbera.modules.factsfamily.announcements.view.screens

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.renbera.general.datastore.DataStoreManager
import com.renbera.modules.factsfamily.api.AuthStateManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import net.openid.appauth.AuthState

/**
 * The activity this context belongs to, unwrapping ContextWrappers; null when there is none.
 */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FactsLogoutEntryPoint {
    fun authStateManager(): AuthStateManager

    fun dataStoreManager(): DataStoreManager
}

/**
 * Signs out of factsfamily: the AuthState keeps only its service configuration and client
 * registration, and the session fields of the stored app data are cleared.
 */
fun Activity.logoutFacts() {
    val entryPoint = EntryPointAccessors.fromApplication(this, FactsLogoutEntryPoint::class.java)
    val authStateManager = entryPoint.authStateManager()
    val currentState: AuthState = authStateManager.current
    val clearedState: AuthState? = currentState.authorizationServiceConfiguration?.let { AuthState(it) }
    if (currentState.lastRegistrationResponse != null) {
        clearedState?.update(currentState.lastRegistrationResponse)
    }
    clearedState?.let { authStateManager.replace(it) }

    DataStoreManager.getStoredAppData()?.let {
        entryPoint.dataStoreManager().updateAppData(
            it.copy(
                accessToken = null,
                tokenId = null,
                districtCode = null,
                loginType = null,
                parentsWebDistrictCode = null,
                pwCode = null,
                loginTime = null
            )
        )
    }
}
