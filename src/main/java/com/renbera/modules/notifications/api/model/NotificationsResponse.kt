package com.renbera.modules.notifications.api.model

import com.google.gson.annotations.SerializedName

/** The pushes sent to the app. */
data class NotificationsResponse(@SerializedName("pushes") val pushes: List<Push>? = null) {
    data class Push(
        @SerializedName("id") val id: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("module_id") val moduleId: String? = null,
        @SerializedName("created") val created: String? = null
    )
}
