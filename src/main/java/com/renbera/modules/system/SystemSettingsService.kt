package com.renbera.modules.system

import android.content.Context
import com.renbera.helpers.messaging.NotificationHandler
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The system settings: push messages opted in (registers the token) or out (unregisters it). */
class SystemSettingsService @Inject constructor(
    @ApplicationContext val context: Context,
    val notificationHandler: NotificationHandler
) {
    suspend fun updateMessageService(isPushed: Boolean) {
        UpdateMessageServiceJob(isPushed, this).run()
    }
}
