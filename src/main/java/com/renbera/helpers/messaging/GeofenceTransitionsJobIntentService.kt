/*
 * Turns a geofence event delivered as queued work into a notification. onHandleWork reads the
 * GeofencingEvent from the intent, logs any error and stops. On an ENTER transition it copies the
 * notification id, message and module id out of DataStoreManager.storedAppData, clears the stored
 * info, and builds a Notification with or without the module id. Any other transition is only
 * logged. Callers start the work through the companion enqueueWork, which queues it under the
 * fixed JOB_ID.
 */
package com.renbera.helpers.messaging

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.renbera.general.R
import com.renbera.general.datastore.DataStoreManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(JobIntentService::class)
class GeofenceTransitionsJobIntentService : Hilt_GeofenceTransitionsJobIntentService() {

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    override fun onHandleWork(intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // A null event skips this check and reaches handleGeofenceTransition with a null
        // transition, which then takes the "invalid type" log branch.
        if (geofencingEvent?.hasError() == true) {
            val errorMessage = GeofenceErrorMessages.getErrorString(this, geofencingEvent.errorCode)
            Log.e(TAG, errorMessage)
            return
        }
        handleGeofenceTransition(geofencingEvent?.geofenceTransition, geofencingEvent)
    }

    private fun handleGeofenceTransition(
        geofenceTransition: Int?,
        geofencingEvent: GeofencingEvent?
    ) {
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            // The stored values are copied into locals before clearGeofenceNotificationInfo runs,
            // so the notification is built from them after the stored info is removed.
            val notificationId = DataStoreManager.storedAppData?.notificationId ?: ""
            val notificationMessage =
                DataStoreManager.storedAppData?.notificationMessage ?: ""
            val notificationModuleId = DataStoreManager.storedAppData?.notificationModuleId
            clearGeofenceNotificationInfo()
            // With no stored module id, the shorter constructor is used; missing id or message
            // fall back to empty strings.
            if(notificationModuleId == null) {
                Notification(applicationContext, notificationMessage, notificationId)
            }
            else {
                Notification(applicationContext, notificationMessage, notificationId,
                    notificationModuleId)
            }
        } else {
            Log.d(TAG, getString(R.string.geofence_transition_invalid_type, geofenceTransition))
        }
    }

    private fun clearGeofenceNotificationInfo()
    {
        // Removes the stored geofence notification info
        dataStoreManager.removeNotification()
    }

    companion object {
        private const val JOB_ID = 573
        private const val TAG = "GeofenceTransitionsIS"

        /**
         * The !! operators throw a NullPointerException if either argument is null, before any
         * work is queued.
         */
        fun enqueueWork(context: Context?, intent: Intent?) {
            enqueueWork(
                context!!,
                GeofenceTransitionsJobIntentService::class.java, JOB_ID,
                intent!!
            )
        }
    }
}
