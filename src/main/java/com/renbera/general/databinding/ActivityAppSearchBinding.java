/*
 * Binds the app search layout to typed fields for its text input, search button and results list,
 * with a LinearLayout root. Callers either use an inflate overload, which inflates the layout and
 * then calls bind, or pass an already inflated root straight to bind. bind looks up each child by
 * id in a fixed order. It either returns a binding that holds all three views or throws on the
 * first one it cannot find.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renbera.general.R;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityAppSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText appSearchInput;

  @NonNull
  public final Button appSearchButton;

  @NonNull
  public final ListView appSearchResults;

  /**
   * Private, so bind is the only way to get an instance, and every instance holds non-null views.
   */
  private ActivityAppSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText appSearchInput, @NonNull Button appSearchButton, @NonNull ListView appSearchResults) {
    this.rootView = rootView;
    this.appSearchInput = appSearchInput;
    this.appSearchButton = appSearchButton;
    this.appSearchResults = appSearchResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand when asked. If attachToParent is
    // true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSearchBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this labeled block with id still holding that view's id, so
    // the code after the block can report which one was absent.
    missingId: {
    id = R.id.appSearchInput;
    EditText appSearchInput = ViewBindings.findChildViewById(rootView, id);
    if (appSearchInput == null) {
      break missingId;
    }

    id = R.id.appSearchButton;
    Button appSearchButton = ViewBindings.findChildViewById(rootView, id);
    if (appSearchButton == null) {
      break missingId;
    }

    id = R.id.appSearchResults;
    ListView appSearchResults = ViewBindings.findChildViewById(rootView, id);
    if (appSearchResults == null) {
      break missingId;
    }

      // The root is cast to LinearLayout; a root of any other type throws a ClassCastException.
      return new ActivityAppSearchBinding((LinearLayout) rootView, appSearchInput, appSearchButton, appSearchResults);
    }
    // getResourceName turns the id into its full name, such as
    // com.renbera.general:id/appSearchButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
