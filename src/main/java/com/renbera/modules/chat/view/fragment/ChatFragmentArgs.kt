/*
 * Carries the three string arguments of the chat fragment to and from a Bundle. toBundle writes
 * them under fixed keys, and fromBundle reads them back, requiring every key to be present and
 * non-null.
 */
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
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChatFragmentArgs {
      // Sets the loader the bundle uses when it unparcels its contents, before any value is read.
      bundle.setClassLoader(ChatFragmentArgs::class.java.classLoader)
      val __chatChannelId : String?
      if (bundle.containsKey("chatChannelId")) {
        __chatChannelId = bundle.getString("chatChannelId")
        if (__chatChannelId == null) {
          throw IllegalArgumentException("Argument \"chatChannelId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatChannelId\" is missing and does not have an android:defaultValue")
      }
      val __chatChannelName : String?
      if (bundle.containsKey("chatChannelName")) {
        __chatChannelName = bundle.getString("chatChannelName")
        if (__chatChannelName == null) {
          throw IllegalArgumentException("Argument \"chatChannelName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatChannelName\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      // For example, a bundle built by ChatChannelFragmentDirections.toChatFragment holds all
      // three keys and yields matching args, because both sides use the same key strings.
      return ChatFragmentArgs(__chatChannelId, __chatChannelName, __title)
    }
  }
}
