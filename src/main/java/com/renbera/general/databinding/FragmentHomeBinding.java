/*
 * Wraps the fragment_home layout: a ConstraintLayout root holding a guideline, a RecyclerView, a
 * SwipeRefreshLayout and a background ImageView. inflate loads the layout detached, optionally
 * adds it to the parent and hands it to bind, which looks up each child by id in a fixed order.
 * The first lookup that returns null breaks out of the labelled block, and the id assigned last
 * names the missing view in the thrown NullPointerException. The binding is built only when all
 * four views are found.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renbera.general.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline gridHeightGuideline;

  @NonNull
  public final RecyclerView homeRecyclerview;

  @NonNull
  public final SwipeRefreshLayout homeRefreshLayout;

  @NonNull
  public final ImageView homeScreenBackgroundImageview;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gridHeightGuideline, @NonNull RecyclerView homeRecyclerview,
      @NonNull SwipeRefreshLayout homeRefreshLayout,
      @NonNull ImageView homeScreenBackgroundImageview) {
    this.rootView = rootView;
    this.gridHeightGuideline = gridHeightGuideline;
    this.homeRecyclerview = homeRecyclerview;
    this.homeRefreshLayout = homeRefreshLayout;
    this.homeScreenBackgroundImageview = homeScreenBackgroundImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; a true attachToParent needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The label lets any failed lookup jump straight to the shared error path below instead of
    // repeating the throw for each view.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed; for
      // example, if home_recyclerview is absent, id equals R.id.home_recyclerview and the message
      // names it.
      id = R.id.grid_height_guideline;
      Guideline gridHeightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (gridHeightGuideline == null) {
        break missingId;
      }

      id = R.id.home_recyclerview;
      RecyclerView homeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerview == null) {
        break missingId;
      }

      id = R.id.home_refresh_layout;
      SwipeRefreshLayout homeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.home_screen_background_imageview;
      ImageView homeScreenBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenBackgroundImageview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children have been found.
      return new FragmentHomeBinding((ConstraintLayout) rootView, gridHeightGuideline,
          homeRecyclerview, homeRefreshLayout, homeScreenBackgroundImageview);
    }
    // getResourceName turns the numeric id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
