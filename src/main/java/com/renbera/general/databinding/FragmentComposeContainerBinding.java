/*
 * Wraps the fragment_compose_container layout, whose root view is a ComposeView with no child
 * views exposed. Both inflate overloads inflate detached, optionally add the view to the parent,
 * and then call bind. bind rejects null and casts the view, so any other root type throws
 * ClassCastException.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbera.general.R;
import androidx.compose.ui.platform.ComposeView;
import java.lang.NullPointerException;
import java.lang.Override;

public final class FragmentComposeContainerBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private FragmentComposeContainerBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent for layout params only; when attachToParent is true the
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_compose_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentComposeContainerBinding((ComposeView) rootView);
  }
}
