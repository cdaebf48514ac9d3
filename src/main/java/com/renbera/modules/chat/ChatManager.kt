/*
 * Caches chat state shared across screens: each channel's messages, how many messages to fetch per
 * channel, and unread counts. getChannels records the device id and the unread counts and can
 * reload every channel. Sends and deletes run in a main-thread scope and reload the channel after
 * the server call succeeds, then signal screens through two LiveData flags. markAllMessagesAsSeen
 * sends the device id stored by getChannels, so getChannels should run first. Calls that reach the
 * server stop early when there is no current app.
 */
package com.renbera.modules.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renbera.general.api.Status
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.modules.chat.api.ChatApiService
import com.renbera.modules.chat.api.model.ChatChannel
import com.renbera.modules.chat.api.model.ChatMessage
import com.renbera.modules.chat.viewmodel.ChatViewModel
import com.renbera.modules.profile.api.ProfileManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Holds the channels' messages and unread counts for the whole app. Everything runs on the main
 * thread; the requests themselves go through ChatApiService.
 */
@Singleton
class ChatManager @Inject constructor(
    private val chatApiService: ChatApiService,
    private val appSetupManager: AppSetupManager,
) {
    /**
     * Messages per channel id, as the server returned them.
     */
    val chatMessagesMap = HashMap<String, MutableList<ChatMessage>>()
    /**
     * Fetch size per channel. A missing entry means PAGE_SIZE.
     */
    private val messageSizes = HashMap<String, Int>()
    /**
     * Unread counts from the server. A channel's count is set to 0 locally when it is marked seen.
     */
    private val unreadCounts = HashMap<String, Int>()
    /**
     * Empty until getChannels supplies a value. markAllMessagesAsSeen sends whatever is stored.
     */
    private var deviceId = ""
    private var isCurrentlyInChatScreen = false
    private val scope = MainScope()

    /**
     * Set to true after a send or refresh reloads a channel's messages.
     */
    private val _shouldRefreshChatMessages = MutableLiveData(false)
    val shouldRefreshChatMessages: LiveData<Boolean> = _shouldRefreshChatMessages

    /**
     * Set to true after a delete succeeds and the channel's messages are reloaded.
     */
    private val _shouldRefreshChatMessagesForDelete = MutableLiveData(false)
    val shouldRefreshChatMessagesForDelete: LiveData<Boolean> = _shouldRefreshChatMessagesForDelete

    private val appId: String?
        get() = appSetupManager.currentApp?.appId

    /**
     * The first call on a channel raises its fetch size from the default 20 to 40, then 60 and so
     * on. The next load fetches that many of the latest messages.
     */
    fun incrementMessageSize(channelId: String) {
        messageSizes[channelId] = (messageSizes[channelId] ?: PAGE_SIZE) + PAGE_SIZE
    }

    /**
     * Unread counts are stored before the optional reloads, and the channel list reaches the view
     * model last. The loading emission is ignored, and a failed request changes nothing.
     */
    suspend fun getChannels(refreshAll: Boolean, viewModel: ChatViewModel, deviceId: String) {
        this.deviceId = deviceId
        val appId = appId ?: return
        chatApiService.getChannels(appId, deviceId).collect { resource ->
            if (resource.status == Status.SUCCESS) {
                val channels = resource.data ?: emptyList()
                channels.forEach { unreadCounts[it.channelId] = it.unreadCount ?: 0 }
                if (refreshAll) {
                    // Reloads run one after another inside collect, so the view model gets the
                    // list only after every channel has been loaded.
                    channels.forEach { refreshSingleChannel(it.channelId) }
                }
                // ChatViewModel.channels is its own MutableLiveData exposed read-only.
                @Suppress("UNCHECKED_CAST")
                (viewModel.channels as MutableLiveData<List<ChatChannel>>).value = channels
            }
        }
    }

    /**
     * If the load fails nothing happens: the old messages stay and no refresh is signalled.
     */
    suspend fun refreshSingleChannel(channelId: String) {
        if (loadMessages(channelId)) {
            // Messages fetched while the chat screen is open are seen there.
            if (isCurrentlyInChatScreen) {
                markAllMessagesAsSeen(channelId)
            }
            // Setting value rather than postValue means this must run on the main thread.
            _shouldRefreshChatMessages.value = true
        }
    }

    fun sendChatMessage(channelId: String, message: String) {
        val appId = appId ?: return
        // The message carries the current user's Firebase id, which ChatAdapter uses to align it
        // as the user's own. The id is null when no user is loaded.
        val chatMessage = ChatMessage(
            message = message,
            fireBaseUser = ProfileManager.endUser.value?.firebaseUserId
        )
        // The send runs in the manager's own scope, so it continues after the screen that started
        // it is gone.
        scope.launch {
            chatApiService.sendMessage(appId, channelId, chatMessage).collect { resource ->
                if (resource.status == Status.SUCCESS) {
                    refreshSingleChannel(channelId)
                }
            }
        }
    }

    fun deleteChat(channelId: String, chat: ChatMessage) {
        val appId = appId ?: return
        // A message without a server id is skipped without any request.
        val messageId = chat.messageId ?: return
        scope.launch {
            chatApiService.deleteMessage(appId, channelId, messageId).collect { resource ->
                if (resource.status == Status.SUCCESS && loadMessages(channelId)) {
                    _shouldRefreshChatMessagesForDelete.value = true
                }
            }
        }
    }

    /**
     * The local count is cleared even when there is no app and no request is sent. The server's
     * answer is collected and discarded.
     */
    fun markAllMessagesAsSeen(channelId: String) {
        unreadCounts[channelId] = 0
        val appId = appId ?: return
        scope.launch {
            chatApiService.markAsRead(appId, channelId, deviceId).collect {}
        }
    }

    fun markCurrentlyInChatScreen() {
        isCurrentlyInChatScreen = true
    }

    fun markNotCurrentlyInChatScreen() {
        isCurrentlyInChatScreen = false
    }

    /**
     * Returns 0 for a channel that has not yet appeared in a channel list.
     */
    fun getUnreadCountForAChannel(channelId: String): Int {
        return unreadCounts[channelId] ?: 0
    }

    /**
     * Replaces the channel's messages with the latest ones of its current size; false when the
     * request failed.
     */
    private suspend fun loadMessages(channelId: String): Boolean {
        val appId = appId ?: return false
        var loaded = false
        // Only the success emission replaces the list. Loading and error emissions are ignored, so
        // a failure keeps the old messages.
        chatApiService.getMessages(appId, channelId, messageSizes[channelId] ?: PAGE_SIZE).collect { resource ->
            if (resource.status == Status.SUCCESS) {
                // Copying into an ArrayList gives a MutableList that is separate from the response
                // list.
                chatMessagesMap[channelId] = ArrayList(resource.data ?: emptyList())
                loaded = true
            }
        }
        return loaded
    }

    companion object {
        /**
         * Both the default fetch size and the step added by incrementMessageSize.
         */
        private const val PAGE_SIZE = 20
    }
}
