/*
 * Gson model of the notifications reply. Every field defaults to null, so missing keys are left as
 * null.
 */
package com.renbera.modules.notifications.api.model

import com.google.gson.annotations.SerializedName

/** The pushes sent to the app. */
data class NotificationsResponse(@SerializedName("pushes") val pushes: List<Push>? = null) {
    data class Push(
        @SerializedName("message") val message: String? = null,
        @SerializedName("created") val created: String? = null
    )
}
