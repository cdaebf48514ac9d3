/*
 * Abstract data-binding type for the fragment_header layout, holding its banner image, menu button
 * and title views. The inflate and bind overloads without a component fetch DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_header, and the data-binding
 * runtime then picks the concrete subclass for that layout. Subclasses pass the three views to the
 * protected constructor in the order image, button, title.
 */
package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renbera.general.R;

public abstract class FragmentHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerBannerImage;

  @NonNull
  public final ImageButton headerMenuButton;

  @NonNull
  public final TextView headerTitle;

  /**
   * The three views arrive already resolved from the subclass's binding array; this constructor
   * only stores them in the public final fields.
   */
  protected FragmentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView headerBannerImage, ImageButton headerMenuButton, TextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBannerImage = headerBannerImage;
    this.headerMenuButton = headerMenuButton;
    this.headerTitle = headerTitle;
  }

  @NonNull
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; the four-argument overload does
    // the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_header, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHeaderBinding>inflateInternal(inflater, R.layout.fragment_header, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as above, but the view is inflated with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_header, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHeaderBinding>inflateInternal(inflater, R.layout.fragment_header, null, false, component);
  }

  public static FragmentHeaderBinding bind(@NonNull View view) {
    // Binds an already inflated fragment_header view, again using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHeaderBinding)bind(component, view, R.layout.fragment_header);
  }
}
