/*
 * Binds the launch layout, whose root is a FragmentContainerView; the binding holds only that
 * root. The inflate overloads inflate the layout and then call bind. bind wraps the given root
 * without looking up any children.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbera.general.R;
import androidx.fragment.app.FragmentContainerView;
import java.lang.NullPointerException;
import java.lang.Override;

public final class ActivityLaunchNewBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityLaunchNewBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root only when attachToParent is true. A null parent in
    // that case throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_launch_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchNewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FragmentContainerView throws a ClassCastException.
    return new ActivityLaunchNewBinding((FragmentContainerView) rootView);
  }
}
