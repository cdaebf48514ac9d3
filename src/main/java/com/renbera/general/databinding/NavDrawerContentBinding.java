/*
 * Gives typed access to the menu container of the navigation drawer layout and static helpers that
 * inflate R.layout.nav_drawer_content or bind an existing view of it. Overloads without a
 * component use DataBindingUtil's default and delegate to those that take one. Those overloads ask
 * ViewDataBinding to build the concrete binding for the layout id.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renbera.general.R;

public abstract class NavDrawerContentBinding extends ViewDataBinding {
  /**
   * A LinearLayout inside the drawer; the root view itself is not exposed here.
   */
  @NonNull
  public final LinearLayout navDrawerMenu;

  /**
   * The subclass supplies the menu view already cast to LinearLayout.
   */
  protected NavDrawerContentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout navDrawerMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navDrawerMenu = navDrawerMenu;
  }

  @NonNull
  public static NavDrawerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.nav_drawer_content, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static NavDrawerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Same root and attachToRoot rules as LayoutInflater.inflate.
    return ViewDataBinding.<NavDrawerContentBinding>inflateInternal(inflater, R.layout.nav_drawer_content, root, attachToRoot, component);
  }

  @NonNull
  public static NavDrawerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.nav_drawer_content, null, false, component)
   */
  @NonNull
  @Deprecated
  public static NavDrawerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent and no attachment, so the caller places the drawer content.
    return ViewDataBinding.<NavDrawerContentBinding>inflateInternal(inflater, R.layout.nav_drawer_content, null, false, component);
  }

  public static NavDrawerContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static NavDrawerContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated drawer view. The layout id selects the binding type and the cast
    // narrows it.
    return (NavDrawerContentBinding)bind(component, view, R.layout.nav_drawer_content);
  }
}
