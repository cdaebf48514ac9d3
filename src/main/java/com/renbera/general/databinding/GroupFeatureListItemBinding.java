/*
 * Abstract data-binding type for group_feature_list_item, holding the container LinearLayout, icon
 * and title views plus the AppFeature shown in the row. Subclasses implement setGroupFeatureItem,
 * and getGroupFeatureItem returns mGroupFeatureItem, which stays null until a setter assigns it.
 * The inflate and bind overloads without a component fetch DataBindingUtil's default component and
 * delegate to the deprecated overloads. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.group_feature_list_item.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renbera.general.R;
import com.renbera.general.appsetup.models.AppFeature;

public abstract class GroupFeatureListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout groupFeatureItemContainer;

  @NonNull
  public final ImageView groupFeatureItemIcon;

  @NonNull
  public final TextView groupFeatureItemTitle;

  @Bindable
  protected AppFeature mGroupFeatureItem;

  /**
   * The container, icon and title arrive already resolved from the subclass's binding array in
   * that order; this constructor only stores them.
   */
  protected GroupFeatureListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout groupFeatureItemContainer, ImageView groupFeatureItemIcon, TextView groupFeatureItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupFeatureItemContainer = groupFeatureItemContainer;
    this.groupFeatureItemIcon = groupFeatureItemIcon;
    this.groupFeatureItemTitle = groupFeatureItemTitle;
  }

  public abstract void setGroupFeatureItem(@Nullable AppFeature groupFeatureItem);

  @Nullable
  public AppFeature getGroupFeatureItem() {
    return mGroupFeatureItem;
  }

  @NonNull
  public static GroupFeatureListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; the four-argument overload does
    // the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.group_feature_list_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static GroupFeatureListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GroupFeatureListItemBinding>inflateInternal(inflater, R.layout.group_feature_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static GroupFeatureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as above, but the view is inflated with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.group_feature_list_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static GroupFeatureListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GroupFeatureListItemBinding>inflateInternal(inflater, R.layout.group_feature_list_item, null, false, component);
  }

  public static GroupFeatureListItemBinding bind(@NonNull View view) {
    // Binds an already inflated group_feature_list_item view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static GroupFeatureListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GroupFeatureListItemBinding)bind(component, view, R.layout.group_feature_list_item);
  }
}
