package com.renbera.helpers.messaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Receives geofence transitions and hands them to GeofenceTransitionsJobIntentService. */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent)
    }
}
