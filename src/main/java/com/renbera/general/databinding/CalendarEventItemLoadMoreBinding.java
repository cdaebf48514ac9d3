package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renbera.general.R;

public abstract class CalendarEventItemLoadMoreBinding extends ViewDataBinding {
  protected CalendarEventItemLoadMoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CalendarEventItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.calendar_event_item_load_more, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CalendarEventItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CalendarEventItemLoadMoreBinding>inflateInternal(inflater, R.layout.calendar_event_item_load_more, root, attachToRoot, component);
  }

  @NonNull
  public static CalendarEventItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.calendar_event_item_load_more, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CalendarEventItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CalendarEventItemLoadMoreBinding>inflateInternal(inflater, R.layout.calendar_event_item_load_more, null, false, component);
  }

  public static CalendarEventItemLoadMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CalendarEventItemLoadMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (CalendarEventItemLoadMoreBinding)bind(component, view, R.layout.calendar_event_item_load_more);
  }
}
