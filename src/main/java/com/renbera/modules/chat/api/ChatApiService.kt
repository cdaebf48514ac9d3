/*
 * Turns each ChatApi call into a cold Flow of Resource: first loading, then success with the
 * result, or error with the exception's message. Nothing is requested until a caller collects, and
 * each collection makes the request again.
 */
package com.renbera.modules.chat.api

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import com.renbera.modules.chat.api.model.ChatChannel
import com.renbera.modules.chat.api.model.ChatMessage
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ChatApiService @Inject constructor(
    private val chatApi: ChatApi
) {
    fun getChannels(appId: String, deviceId: String): Flow<Resource<List<ChatChannel>>> =
        request { chatApi.getChannels(appId, deviceId) }

    fun getMessages(appId: String, channelId: String, size: Int): Flow<Resource<List<ChatMessage>>> =
        request { chatApi.getMessages(appId, channelId, size) }

    fun sendMessage(appId: String, channelId: String, message: ChatMessage): Flow<Resource<ChatMessage>> =
        request { chatApi.sendMessage(appId, channelId, message) }

    fun deleteMessage(appId: String, channelId: String, messageId: String): Flow<Resource<Unit>> =
        request { chatApi.deleteMessage(appId, channelId, messageId) }

    fun markAsRead(appId: String, channelId: String, deviceId: String): Flow<Resource<Unit>> =
        request { chatApi.markAsRead(appId, channelId, deviceId) }

    /**
     * catch comes after flow, so it handles an exception from the call and emits a single error.
     * An exception thrown by the downstream collector is not caught here.
     */
    private fun <T> request(call: suspend () -> T): Flow<Resource<T>> = flow {
        emit(Resource.loading(null))
        emit(Resource.success(call()))
    }.catch { e ->
        LogUtils.log("Chat request failed: ${e.message}")
        // An exception with no message gets a fixed fallback text.
        emit(Resource.error(e.message ?: "Chat request failed", null))
    }
}
