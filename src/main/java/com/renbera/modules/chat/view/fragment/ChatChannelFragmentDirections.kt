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

    public override val arguments: Bundle
      get() = ChatFragmentArgs(chatChannelId, chatChannelName, title).toBundle()
  }

  public companion object {
    public fun toChatFragment(
      chatChannelId: String,
      chatChannelName: String,
      title: String,
    ): NavDirections = ToChatFragment(chatChannelId, chatChannelName, title)
  }
}
