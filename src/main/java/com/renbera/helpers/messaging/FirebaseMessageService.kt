/*
 * Handles FCM callbacks. Each incoming message gets a new MessageHandler, which is given the
 * injected DataStoreManager before it processes and executes. Each new token goes to the injected
 * NotificationHandler, with this service as the context.
 */
package com.renbera.helpers.messaging

import com.renbera.general.datastore.DataStoreManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The app's FCM service: data messages go to MessageHandler, new tokens to NotificationHandler.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class FirebaseMessageService : Hilt_FirebaseMessageService() {

    @Inject
    lateinit var notificationHandler: NotificationHandler

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // dataStoreManager is assigned inside also, before process and execute are chained, so it
        // is already set when both calls run.
        MessageHandler(this)
            .also { it.dataStoreManager = dataStoreManager }
            .process(remoteMessage)
            .execute()
    }

    override fun onNewToken(token: String) {
        notificationHandler.onNewTokenReceived(this, token)
    }
}
