/*
 * Wraps the fragment_feature_hub layout, whose root view is itself a RecyclerView, and exposes it
 * both as the root and as featureHubList. Both inflate overloads go through bind. bind rejects
 * null and casts the view, so the layout's root must be a RecyclerView.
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

public final class FragmentFeatureHubBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, because bind hands the one cast view to both constructor arguments.
   */
  @NonNull
  public final RecyclerView featureHubList;

  private FragmentFeatureHubBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView featureHubList) {
    this.rootView = rootView;
    this.featureHubList = featureHubList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards only when requested; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_feature_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureHubBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView featureHubList = (RecyclerView) rootView;

    return new FragmentFeatureHubBinding((RecyclerView) rootView, featureHubList);
  }
}
