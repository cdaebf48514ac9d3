package com.renbera.modules.chat.api.model

import com.google.gson.annotations.SerializedName

data class ChatChannel(
    @SerializedName("channel_id")
    var channelId: String = "",
    @SerializedName("name")
    var name: String? = null,
    /**
     * Messages of the channel not yet read on this device, as counted by the server.
     */
    @SerializedName("unread_count")
    var unreadCount: Int? = null,
)
