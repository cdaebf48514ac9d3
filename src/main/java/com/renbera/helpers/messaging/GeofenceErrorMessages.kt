/*
 * Maps a geofencing status code to a localized string from the app's resources.
 */
package com.renbera.helpers.messaging

import android.content.Context
import com.renbera.general.R
import com.google.android.gms.location.GeofenceStatusCodes

/** The text of a geofence error code. */
object GeofenceErrorMessages {
    /**
     * Three codes have their own texts. Any other code, including an unlisted error, gets the
     * unknown geofence error string.
     */
    fun getErrorString(context: Context, errorCode: Int): String = context.getString(
        when (errorCode) {
            GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> R.string.geofence_not_available
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> R.string.geofence_too_many_geofences
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> R.string.geofence_too_many_pending_intents
            else -> R.string.unknown_geofence_error
        }
    )
}
