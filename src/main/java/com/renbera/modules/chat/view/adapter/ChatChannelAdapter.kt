/*
 * Binds a fixed list of chat channels to RecyclerView rows, each showing the channel name and the
 * number that the unreadCount function returns for its channelId. Tapping a row passes that
 * channel to onChannelClick. The adapter only reads the list by index and never changes it, so a
 * new list needs a new adapter.
 */
package com.renbera.modules.chat.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.general.R
import com.renbera.modules.chat.api.model.ChatChannel

/**
 * One row per channel with its name and unread count; a tap hands the channel to onChannelClick.
 */
class ChatChannelAdapter(
    private val channels: List<ChatChannel>,
    private val unreadCount: (String) -> Int,
    private val onChannelClick: (ChatChannel) -> Unit
) : RecyclerView.Adapter<ChatChannelAdapter.ChannelViewHolder>() {

    class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val channelName: TextView = view.findViewById(R.id.chatChannelName)
        val unreadCount: TextView = view.findViewById(R.id.chatChannelUnreadCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
        ChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_channel_item, parent, false))

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.channelName.text = channel.name
        // The count is asked for on every bind, so a changed count shows once the row is bound
        // again.
        holder.unreadCount.text = unreadCount(channel.channelId).toString()
        holder.itemView.setOnClickListener { onChannelClick(channel) }
    }
}
