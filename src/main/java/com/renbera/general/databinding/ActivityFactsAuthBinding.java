/*
 * Abstract data binding type for the facts auth layout, offering static factories that inflate or
 * bind that layout through ViewDataBinding. Each overload without a component passes
 * DataBindingUtil's default component to its component-taking twin. That twin calls
 * inflateInternal or the inherited bind with R.layout.activity_facts_auth and casts the result to
 * this type.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renbera.general.R;

public abstract class ActivityFactsAuthBinding extends ViewDataBinding {
  /**
   * Forwards the binding component, the root view and the number of observed local fields to
   * ViewDataBinding.
   */
  protected ActivityFactsAuthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFactsAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_facts_auth, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFactsAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding of the layout are delegated to inflateInternal, which is given this
    // layout's id.
    return ViewDataBinding.<ActivityFactsAuthBinding>inflateInternal(inflater, R.layout.activity_facts_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFactsAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_facts_auth, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFactsAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFactsAuthBinding>inflateInternal(inflater, R.layout.activity_facts_auth, null, false, component);
  }

  /**
   * Binds a view that has already been inflated, using the default component.
   */
  public static ActivityFactsAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityFactsAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the inherited bind is cast to this type.
    return (ActivityFactsAuthBinding)bind(component, view, R.layout.activity_facts_auth);
  }
}
