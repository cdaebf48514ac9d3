/*
 * Backs the chat screens: it forwards channel loading, message sending, deletion, read marking and
 * unread counts to the chat manager passed to FeatureViewModel, and holds small screen state such
 * as the open channel and scroll position. currentChannelId is the state most actions read, and
 * send, delete and mark-as-read do nothing until a caller sets it. Message lists come from the
 * manager's per-channel map and are returned as sorted copies, so callers never reorder the
 * manager's own lists. Pull-to-refresh goes through getMoreMessages, which drives the swipeLoading
 * LiveData around a single-channel refresh.
 */
package com.renbera.modules.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.viewmodels.FeatureViewModel
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.chat.api.ChatApiService
import com.renbera.modules.chat.api.model.ChatChannel
import com.renbera.modules.chat.api.model.ChatMessage
import com.renbera.modules.profile.api.ProfileManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class ChatViewModel @Inject constructor(
        private val chatApiService: ChatApiService,
        appSetupManager: AppSetupManager,
        chatManager: ChatManager,
) : FeatureViewModel(appSetupManager, chatManager) {

    /**
     * Read by sendChatMessage, deleteChat and markCurrentChannelAsRead, each of which does nothing
     * while it is null; callers set it when a channel is opened.
     */
    var currentChannelId: String? = null
    /**
     * Scroll state held in the view model so it outlives configuration changes of the screen that
     * reads and writes it through isAtBottom and setAtBottom.
     */
    private var isAtBottom = true

    private val _channels = MutableLiveData<List<ChatChannel>>()
    val channels: LiveData<List<ChatChannel>> = _channels

    private val _swipeLoading = MutableLiveData<Boolean>(false)
    val swipeLoading: LiveData<Boolean> get() = _swipeLoading

    fun isAtBottom() : Boolean {
        return isAtBottom
    }

    fun setAtBottom(bottom: Boolean) {
        isAtBottom = bottom
    }

    var insideMyInterestScreen: Boolean = false

    /**
     * A null channelId still launches the coroutine but changes nothing. Otherwise swipeLoading
     * goes true and the manager's message size for the channel is raised before
     * refreshSingleChannel is called.
     */
    fun getMoreMessages(channelId: String?) {
        viewModelScope.launch {
            channelId?.let {
                // viewModelScope runs on the main dispatcher, so value can be set directly here.
                _swipeLoading.value = true
                chatManager.incrementMessageSize(it)
                chatManager.refreshSingleChannel(it)
                // Hide the refresh indicator after a second
                delay(1000)
                _swipeLoading.value = false
            }
        }
    }

    /**
     * Returns a copy, so sorting never touches the list stored in chatMessagesMap; an unknown or
     * null channelId yields an empty list.
     */
    fun getMessages(channelId: String?): ArrayList<ChatMessage> {
        val list = chatManager.chatMessagesMap[channelId]
        return if (list != null) {
            val sortedList: ArrayList<ChatMessage> = ArrayList(list)
            // Oldest first; messages without a timestamp come last, in their order
            sortedList.sortWith { first, second ->
                if (first?.created != null && second?.created != null) {
                    // Timestamps are compared as doubles, so messages whose created values are 5,
                    // null and 3 end up ordered 3, 5, null.
                    if (first.created!!.toDouble() > second.created!!.toDouble()) {
                        1
                    } else if (first.created!!.toDouble() < second.created!!.toDouble()) {
                        -1
                    } else {
                        0
                    }
                } else {
                    // compareValues on the two is-null flags ranks false before true, so a message
                    // with a timestamp sorts ahead of one without, and two missing timestamps
                    // compare equal.
                    compareValues(first?.created == null, second?.created == null)
                }
            }
            sortedList
        } else {
            ArrayList()
        }
    }

    fun setCurrentlyInChatScreen(inChatScreen: Boolean) {
        if(inChatScreen) {
            chatManager.markCurrentlyInChatScreen()
        }
        else {
            chatManager.markNotCurrentlyInChatScreen()
        }
    }

    /**
     * Without a loaded end user or a current app id nothing is requested; refreshAllChannels
     * defaults to true and the view model itself is handed to the manager.
     */
    fun getChannels(deviceId: String, refreshAllChannels: Boolean = true) {
        val endUser = ProfileManager.endUser.value

        if (endUser != null && appSetupManager.currentApp?.appId != null) {
            viewModelScope.launch {
                chatManager.getChannels(refreshAllChannels, this@ChatViewModel, deviceId)
            }
        }
    }

    fun markCurrentChannelAsRead() {
        currentChannelId?.let {
            chatManager.markAllMessagesAsSeen(it)
        }
    }

    fun sendChatMessage(message: String) {
        // Copied to a local so the mutable property can be smart-cast to non-null and is read only
        // once.
        val channelId = currentChannelId
        if(channelId != null) {
            chatManager.sendChatMessage(channelId, message)
        }
    }

    fun deleteChat(chat: ChatMessage?) {
        val channelId = currentChannelId
        if(channelId != null) {
            if (isChatMessageBelongToCurrentUser(chat)) {
                // Needed because a null chat can pass the ownership check above; deletion also
                // requires a set currentChannelId.
                chat?.let {
                    chatManager.deleteChat(channelId, it)
                }
            }
        }
    }

    fun isChatMessageBelongToCurrentUser(chat: ChatMessage?): Boolean {
        // Equality on nullable values: a message with no fireBaseUser counts as the current user's
        // when no end user id is loaded.
        return chat?.fireBaseUser == ProfileManager.endUser.value?.firebaseUserId
    }

    fun getUnreadCountForAChannel(channelId: String) : Int {
        return chatManager.getUnreadCountForAChannel(channelId)
    }
}
