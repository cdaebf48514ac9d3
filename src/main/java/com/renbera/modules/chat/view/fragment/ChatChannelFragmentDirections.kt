/*
 * Builds the navigation action from the channel list to the chat fragment. toChatFragment wraps
 * the three strings in a NavDirections whose actionId is R.id.toChatFragment. Its arguments bundle
 * uses the same keys that ChatFragmentArgs.fromBundle reads.
 */
package com.renbera.modules.chat.view.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renbera.general.R
import kotlin.Int
import kotlin.String

public class ChatChannelFragmentDirections private constructor() {
  private data class ToChatFragment(
    public val chatChannelId: String,
    public val chatChannelName: String,
    public val title: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toChatFragment

    /**
     * A new Bundle is built on each read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatChannelId", this.chatChannelId)
        result.putString("chatChannelName", this.chatChannelName)
        result.putString("title", this.title)
        return result
      }
  }

  public companion object {
    public fun toChatFragment(chatChannelId: String, chatChannelName: String, title: String): NavDirections = ToChatFragment(chatChannelId, chatChannelName, title)
  }
}
