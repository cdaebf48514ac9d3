/*
 * Wraps the inflated chat_channel_fragment layout, whose root view is itself a RecyclerView, and
 * exposes it both as the root and as chatChannelList. Both inflate overloads go through bind. bind
 * rejects null and casts the view, so the layout's root must be a RecyclerView.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renbera.general.R;
import java.lang.NullPointerException;
import java.lang.Override;

public final class ChatChannelFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, because bind passes the one cast view for both constructor arguments.
   */
  @NonNull
  public final RecyclerView chatChannelList;

  private ChatChannelFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView chatChannelList) {
    this.rootView = rootView;
    this.chatChannelList = chatChannelList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatChannelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatChannelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent only supplies layout params and attaching is
    // done separately below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_channel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatChannelFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView chatChannelList = (RecyclerView) rootView;

    return new ChatChannelFragmentBinding((RecyclerView) rootView, chatChannelList);
  }
}
