/*
 * Turns an incoming push message into either an immediate notification or a geofence that notifies
 * on entry. process parses the RemoteMessage data into the shared message field and returns this,
 * so it must be called before execute. execute clears geofenceList, logs the message, and acts
 * only when both id and text are set. Geo-targeted messages become ENTER geofences that expire at
 * the message end time. They are registered through a broadcast PendingIntent to
 * GeofenceBroadcastReceiver, and their fields are saved to stored app data for
 * GeofenceTransitionsJobIntentService. Other messages are shown at once unless the app is in the
 * foreground and the message is flagged to be ignored.
 */
package com.renbera.helpers.messaging

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.profile.api.ProfileManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.RemoteMessage
import org.joda.time.DateTime
import javax.inject.Inject

class MessageHandler(
    private var context: Context
) {

    @Inject lateinit var chatManager: ChatManager
    @Inject lateinit var dataStoreManager: DataStoreManager

    private var geofencingClient: GeofencingClient? = null
    private var geofencePendingIntent: PendingIntent? = null
    private val geofenceList: MutableList<Geofence> = ArrayList()

    /**
     * Starts as an empty Message that process fills in place; every handler reads this one
     * instance.
     */
    private var message: Message? = Message()

    init {
        geofencingClient = LocationServices.getGeofencingClient(context)
    }

    /**
     * Saves the message to stored app data first, so the transition service can read it later.
     * Request code 0 with FLAG_UPDATE_CURRENT means each call replaces the extras of the same
     * PendingIntent with the latest message.
     */
    private fun getGeofencePendingIntent(): PendingIntent? {
        saveMessageToAppData()
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        intent.putExtra("notification_id", message?.id ?: "")
        intent.putExtra("notification_message", message?.message ?: "")
        // A null start or end is written as the string "null", because toString is called on the
        // nullable value.
        intent.putExtra("notification_start", message?.start.toString())
        intent.putExtra("notification_end", message?.end.toString())
        if(message?.moduleId != null) {
            intent.putExtra("notification_module_id", message?.moduleId)
        }

        // Play fills in the geofence event, so the PendingIntent must be FLAG_MUTABLE
        geofencePendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_MUTABLE
        )

        return geofencePendingIntent
    }


    fun process(remoteMessage: RemoteMessage): MessageHandler {
        message?.parse(remoteMessage.data)
        return this
    }

    fun execute()
    {
        // Clearing here keeps geofences from an earlier execute out of this request.
        geofenceList.clear()

        val className = this.javaClass.canonicalName
        // With no end user, the log gets an empty id.
        val endUserId = ProfileManager.endUser.value?.endUserId ?: ""
        LogUtils.logPushNotification(
            message,
            className,
            "MessageHandler -> Execute",
            endUserId
        )

        if(message?.id != null) {
            if(message?.message != null) {
                if(message?.isGeoTargeted == true) {
                    handleGeotargetedMessage(message)
                }
                else {
                    handleStandardMessage(message)
                }
            }
        }
    }

    private fun handleGeotargetedMessage(message: Message?) {
        // A missing end time becomes 0, which fails the check below, so no geofence is registered.
        val messageExpiresInMillis = message?.end?.millis ?: 0
        val messageId = message?.id ?: ""
        val latitude = message?.lat ?: 0.0
        val longitude = message?.lng ?: 0.0
        val radius = message?.radius ?: 0.0

        // Expiration is the time left, e.g. an end 60000 ms from now gives a duration of about
        // 60000 ms.
        if(messageExpiresInMillis >= DateTime.now().millis)
        {
            val geofence = Geofence.Builder()
                .setRequestId(messageId)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setCircularRegion(
                    latitude,
                    longitude,
                    radius.toFloat()
                )
                .setExpirationDuration(messageExpiresInMillis - DateTime.now().millis)
                .build()

            geofenceList.add(geofence)
            createGeofenceForMessage()
        }
    }

    private fun handleStandardMessage(message: Message?)
    {
        // Skip messages flagged to be ignored while the app is in the foreground
        if(isAppInForeground() && message != null) {
            if (message.isIgnoredIfActive) {
                return
            }
            displayMessage(message)
        }
        else if(!isAppInForeground()) {
            displayMessage(message)
        }
    }

    private fun displayMessage(message: Message?) {
        // Inside this branch message is non-null, so its id and text are passed without fallbacks.
        if(message?.moduleId != null)
        {
            Notification(context, message.message, message.id, message.moduleId)
        }
        else
        {
            Notification(context, message?.message ?: "", message?.id ?: "")
        }
    }

    // Returns true if the lifecycle state >= STARTED
    private fun isAppInForeground(): Boolean {
        val state = ProcessLifecycleOwner.get().lifecycle.currentState
        return state.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun createGeofenceForMessage() {
        if(message?.isGeoTargeted == true) {
            val messageId = message?.id ?: ""
            val latitude = message?.lat ?: 0.0
            val longitude = message?.lng ?: 0.0
            val radius = message?.radius ?: 0.0
            val messageExpiresInMillis = message?.end?.millis ?: 0

            val geofence = Geofence.Builder()
                .setRequestId(messageId)
                .setCircularRegion(
                    latitude,
                    longitude,
                    radius.toFloat()
                )
                .setExpirationDuration(messageExpiresInMillis - DateTime.now().millis)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build()
            geofenceList.add(geofence)
            // Without ACCESS_FINE_LOCATION nothing is registered, and getGeofencePendingIntent is
            // not called, so the message is not saved to app data either.
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val pendingIntent = getGeofencePendingIntent()
                if (pendingIntent != null) {
                    val addTask = geofencingClient?.addGeofences(getGeofencingRequest(), pendingIntent)
                    addTask?.addOnSuccessListener {
                        Log.d(TAG, "Added geofence successfully")
                    }
                        ?.addOnFailureListener { e ->
                            Log.w(TAG, "ERROR Could not add geofence: " + e.message)
                        }
                }
            } else {
                Log.d(TAG, "Skipped Adding geofences due to no permission")
            }
        }
    }

    /**
     * INITIAL_TRIGGER_ENTER makes a geofence fire at once if the device is already inside it when
     * it is added. Every geofence currently in geofenceList goes into the request.
     */
    private fun getGeofencingRequest(): GeofencingRequest {
        return GeofencingRequest.Builder().apply {
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofences(geofenceList)
        }.build()
    }

    /**
     * If no app data is stored yet, nothing is saved, and the transition service then falls back
     * to empty strings. The end time is stored as text, so a null end becomes "null".
     */
    private fun saveMessageToAppData() {
        val currentAppData = DataStoreManager.storedAppData
        if(currentAppData != null) {
            dataStoreManager.updateAppData(
                currentAppData.copy(
                    notificationId = message?.id,
                    notificationMessage = message?.message,
                    notificationModuleId = message?.moduleId,
                    notificationEndTime = message?.end.toString()
                )
            )
        }
    }

    companion object {
        private const val TAG = "MessageHandler"
    }
}
