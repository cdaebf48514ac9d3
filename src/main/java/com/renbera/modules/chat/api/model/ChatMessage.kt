package com.renbera.modules.chat.api.model

import com.google.gson.annotations.SerializedName

data class ChatMessage(
    @SerializedName("message_id")
    var messageId: String? = null,
    @SerializedName("message")
    var message: String? = null,
    /**
     * Epoch milliseconds set by the server; null when the message has no timestamp.
     */
    @SerializedName("created")
    var created: Long? = null,
    @SerializedName("firebase_user")
    var fireBaseUser: String? = null,
)
