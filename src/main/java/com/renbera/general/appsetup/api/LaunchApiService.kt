/*
 * Wraps LaunchApi's calls, adding the current app's id from AppSetupManager where a call needs
 * one. The id is read again on each request, so a change to currentApp takes effect from the next
 * call, and with no current app the id is an empty string.
 */
package com.renbera.general.appsetup.api

import com.renbera.general.AuthTokenResponse
import com.renbera.general.api.model.AppObject
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.appsetup.models.AppSetup
import com.renbera.modules.notifications.api.model.NotificationsResponse
import javax.inject.Inject
import javax.inject.Singleton

/** The setup server's calls, made for the app that AppSetupManager says is running. */
@Singleton
class LaunchApiService @Inject constructor(
    private val launchApi: LaunchApi,
    private val appSetupManager: AppSetupManager
) {
    private val appId: String
        get() = appSetupManager.currentApp?.appId ?: ""

    /**
     * The app id goes only in the X-A3-ClientId header of this call.
     */
    suspend fun getAppSetup(): AppSetup = launchApi.getAppSetup(mapOf(CLIENT_ID_HEADER to appId))

    suspend fun getLinkedApp(ipAddress: String, operatingSystem: String, buildVersion: String, gmtOffset: String): AppObject =
        launchApi.getLinkedApp(ipAddress, operatingSystem, buildVersion, gmtOffset)

    suspend fun getAuthToken(encryptedPayload: String): AuthTokenResponse = launchApi.getAuthToken(encryptedPayload)

    suspend fun getAppList(encryptedBody: String) = launchApi.getAppList(encryptedBody)

    /**
     * A null or empty guid selects the call without it; otherwise guid goes between the two ids
     * and the token. Both forms pass appId twice.
     */
    suspend fun getNotifications(authToken: String, guid: String?): NotificationsResponse =
        if (guid.isNullOrEmpty()) {
            launchApi.getNotifications(appId, authToken, appId)
        } else {
            launchApi.getNotifications(appId, guid, authToken, appId)
        }

    suspend fun logActivity(logParams: String) = launchApi.logActivity("application/json", logParams)

    companion object {
        const val CLIENT_ID_HEADER = "X-A3-ClientId"
    }
}
