/*
 * Retrofit endpoints for chat, all scoped by app id: list a device's channels, fetch, post and
 * delete a channel's messages, and mark a channel read for a device. They are suspend functions
 * that throw on failure, and ChatApiService wraps them.
 */
package com.renbera.modules.chat.api

import com.renbera.modules.chat.api.model.ChatChannel
import com.renbera.modules.chat.api.model.ChatMessage
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {
    /**
     * device_id lets the server count unread messages for this device.
     */
    @GET("api/v1/chat/{appId}/channels")
    suspend fun getChannels(
        @Path("appId") appId: String,
        @Query("device_id") deviceId: String
    ): List<ChatChannel>

    /**
     * The latest `size` messages of the channel.
     */
    @GET("api/v1/chat/{appId}/channels/{channelId}/messages")
    suspend fun getMessages(
        @Path("appId") appId: String,
        @Path("channelId") channelId: String,
        @Query("size") size: Int
    ): List<ChatMessage>

    @POST("api/v1/chat/{appId}/channels/{channelId}/messages")
    suspend fun sendMessage(
        @Path("appId") appId: String,
        @Path("channelId") channelId: String,
        @Body message: ChatMessage
    ): ChatMessage

    /**
     * There is no response body, so success alone means the message was deleted.
     */
    @DELETE("api/v1/chat/{appId}/channels/{channelId}/messages/{messageId}")
    suspend fun deleteMessage(
        @Path("appId") appId: String,
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String
    )

    /**
     * A POST with no body, where device_id names the device whose read state changes.
     */
    @POST("api/v1/chat/{appId}/channels/{channelId}/read")
    suspend fun markAsRead(
        @Path("appId") appId: String,
        @Path("channelId") channelId: String,
        @Query("device_id") deviceId: String
    )
}
