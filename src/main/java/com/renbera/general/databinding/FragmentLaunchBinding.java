/*
 * Wraps the fragment_launch layout: a RelativeLayout root containing an inner RelativeLayout and
 * the poweredByVersion TextView. inflate loads the layout detached and optionally attaches it
 * before calling bind. bind looks up both children by id and breaks out of the labelled block at
 * the first null. The shared tail then reports that id by its resource name in a
 * NullPointerException; otherwise the root is cast and the binding is built.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentLaunchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout InnerRelativeLayoutTop;

  @NonNull
  public final TextView poweredByVersion;

  private FragmentLaunchBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout InnerRelativeLayoutTop, @NonNull TextView poweredByVersion) {
    this.rootView = rootView;
    this.InnerRelativeLayoutTop = InnerRelativeLayoutTop;
    this.poweredByVersion = poweredByVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; when attachToParent is true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaunchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
    // id is reassigned before each lookup, so after a break it names the missing view; for
    // example, it is R.id.poweredByVersion if only the text view is absent.
    id = R.id.InnerRelativeLayoutTop;
    RelativeLayout InnerRelativeLayoutTop = ViewBindings.findChildViewById(rootView, id);
    if (InnerRelativeLayoutTop == null) {
      break missingId;
    }

    id = R.id.poweredByVersion;
    TextView poweredByVersion = ViewBindings.findChildViewById(rootView, id);
    if (poweredByVersion == null) {
      break missingId;
    }

      return new FragmentLaunchBinding((RelativeLayout) rootView, InnerRelativeLayoutTop, poweredByVersion);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
