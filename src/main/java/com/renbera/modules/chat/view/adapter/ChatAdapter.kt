/*
 * RecyclerView adapter that shows each message's text in a row. updateChatMessagesList swaps the
 * whole list and redraws every row. A message counts as the user's own when its Firebase user
 * matches the current end user's, and own messages are aligned to the end.
 */
package com.renbera.modules.chat.view.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.general.R
import com.renbera.modules.chat.api.model.ChatMessage
import com.renbera.modules.profile.api.ProfileManager

/**
 * One row per message; the current user's own messages are aligned to the end.
 */
class ChatAdapter(
    messages: List<ChatMessage>,
    private val context: Context
) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {

    var messagesList: List<ChatMessage> = messages
        private set

    class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageText: TextView = view.findViewById(R.id.chatMessageText)
    }

    fun updateChatMessagesList(messages: List<ChatMessage>) {
        messagesList = messages
        // With no per-item diff computed, notifyDataSetChanged rebinds every row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_message_item, parent, false))

    override fun getItemCount(): Int = messagesList.size

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chat = messagesList[position]
        holder.messageText.text = chat.message
        // When the message's user and the current user are both null, the message counts as the
        // user's own.
        val isOwnMessage = chat.fireBaseUser == ProfileManager.endUser.value?.firebaseUserId
        // Gravity is set in both branches because a recycled view keeps the gravity of the row it
        // showed last.
        holder.messageText.gravity = if (isOwnMessage) Gravity.END else Gravity.START
    }
}
