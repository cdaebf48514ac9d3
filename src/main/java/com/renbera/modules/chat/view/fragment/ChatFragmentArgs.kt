package com.renbera.modules.chat.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import java.lang.IllegalArgumentException
import kotlin.String
import kotlin.jvm.JvmStatic

public data class ChatFragmentArgs(
  public val chatChannelId: String,
  public val chatChannelName: String,
  public val title: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("chatChannelId", this.chatChannelId)
    result.putString("chatChannelName", this.chatChannelName)
    result.putString("title", this.title)
    return result
  }

  public companion object {
    /**
     * Each of the three arguments is required and non-null.
     */
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChatFragmentArgs {
      bundle.setClassLoader(ChatFragmentArgs::class.java.classLoader)
      return ChatFragmentArgs(
        requiredString(bundle, "chatChannelId"),
        requiredString(bundle, "chatChannelName"),
        requiredString(bundle, "title"),
      )
    }

    private fun requiredString(bundle: Bundle, name: String): String {
      if (!bundle.containsKey(name)) {
        throw IllegalArgumentException("Required argument \"$name\" is missing and does not have an android:defaultValue")
      }
      return bundle.getString(name)
        ?: throw IllegalArgumentException("Argument \"$name\" is marked as non-null but was passed a null value.")
    }
  }
}
