/*
 * Offers typed fields for the container, image and label of the tile item layout, plus static
 * helpers that inflate R.layout.home_layout_tile_item or bind an existing view from it. Calls
 * without a component fall through to the component-taking overloads using DataBindingUtil's
 * default. Those overloads let ViewDataBinding create the concrete binding for the layout id. The
 * fields are final and set only by the protected constructor.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renbera.general.R;

public abstract class HomeLayoutTileItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout homeTileContainer;

  @NonNull
  public final ImageView homeTileImage;

  @NonNull
  public final TextView homeTileLabel;

  /**
   * Takes views that the subclass has already pulled out of the tree. _localFieldCount sizes
   * ViewDataBinding's observed-field tracking.
   */
  protected HomeLayoutTileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout homeTileContainer, ImageView homeTileImage, TextView homeTileLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeTileContainer = homeTileContainer;
    this.homeTileImage = homeTileImage;
    this.homeTileLabel = homeTileLabel;
  }

  @NonNull
  public static HomeLayoutTileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component, which is null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.home_layout_tile_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static HomeLayoutTileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: with attachToRoot true the tree joins root, and otherwise root
    // only provides layout params.
    return ViewDataBinding.<HomeLayoutTileItemBinding>inflateInternal(inflater, R.layout.home_layout_tile_item, root, attachToRoot, component);
  }

  @NonNull
  public static HomeLayoutTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.home_layout_tile_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static HomeLayoutTileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root view is detached and carries no parent layout
    // params.
    return ViewDataBinding.<HomeLayoutTileItemBinding>inflateInternal(inflater, R.layout.home_layout_tile_item, null, false, component);
  }

  public static HomeLayoutTileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static HomeLayoutTileItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a view already inflated from this layout; the layout id picks the
    // type and the cast exposes it as HomeLayoutTileItemBinding.
    return (HomeLayoutTileItemBinding)bind(component, view, R.layout.home_layout_tile_item);
  }
}
