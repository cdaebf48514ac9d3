/*
 * Binds the chat fragment layout to typed fields for its pull-to-refresh container, message list,
 * text input, send button, empty-state text and new-messages button, under a LinearLayout root.
 * The inflate overloads inflate the layout and then hand the root to bind, or a caller may pass an
 * already inflated root to bind directly. bind resolves the six children by id one after another.
 * It returns a binding only when all six are found; otherwise it throws, naming the first id that
 * is absent.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renbera.general.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ChatActivityFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is final and set once by the private constructor, so it holds the same view
   * for the binding's whole life.
   */
  @NonNull
  public final SwipeRefreshLayout chatRefreshLayout;

  @NonNull
  public final Button chatSendButton;

  @NonNull
  public final RecyclerView chatTable;

  @NonNull
  public final EditText chatTextInput;

  @NonNull
  public final TextView emptyChatLayout;

  @NonNull
  public final Button newMessagesButton;

  /**
   * Only bind calls this constructor, after checking that every argument is non-null.
   */
  private ChatActivityFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout chatRefreshLayout, @NonNull Button chatSendButton,
      @NonNull RecyclerView chatTable, @NonNull EditText chatTextInput,
      @NonNull TextView emptyChatLayout, @NonNull Button newMessagesButton) {
    this.rootView = rootView;
    this.chatRefreshLayout = chatRefreshLayout;
    this.chatSendButton = chatSendButton;
    this.chatTable = chatTable;
    this.chatTextInput = chatTextInput;
    this.emptyChatLayout = emptyChatLayout;
    this.newMessagesButton = newMessagesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root only when attachToParent is true. A null parent in
    // that case throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.chat_activity_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. A failed lookup breaks out of this
    // labeled block, and the message code after it reads that id.
    missingId: {
      // The order of lookups decides which id is reported. For example, if both chatTable and
      // newMessagesButton are absent, chatTable is named because it is searched first.
      id = R.id.chatRefreshLayout;
      SwipeRefreshLayout chatRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRefreshLayout == null) {
        break missingId;
      }

      id = R.id.chatSendButton;
      Button chatSendButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSendButton == null) {
        break missingId;
      }

      id = R.id.chatTable;
      RecyclerView chatTable = ViewBindings.findChildViewById(rootView, id);
      if (chatTable == null) {
        break missingId;
      }

      id = R.id.chatTextInput;
      EditText chatTextInput = ViewBindings.findChildViewById(rootView, id);
      if (chatTextInput == null) {
        break missingId;
      }

      id = R.id.emptyChatLayout;
      TextView emptyChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyChatLayout == null) {
        break missingId;
      }

      id = R.id.newMessagesButton;
      Button newMessagesButton = ViewBindings.findChildViewById(rootView, id);
      if (newMessagesButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root is cast to LinearLayout, so a root
      // of another type throws a ClassCastException.
      return new ChatActivityFragmentBinding((LinearLayout) rootView, chatRefreshLayout,
          chatSendButton, chatTable, chatTextInput, emptyChatLayout, newMessagesButton);
    }
    // getResourceName turns the id into a full name, such as
    // com.renbera.general:id/chatSendButton, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
