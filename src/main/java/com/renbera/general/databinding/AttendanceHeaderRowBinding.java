package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renbera.general.R;

public abstract class AttendanceHeaderRowBinding extends ViewDataBinding {
  protected AttendanceHeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AttendanceHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.attendance_header_row, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AttendanceHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AttendanceHeaderRowBinding>inflateInternal(inflater, R.layout.attendance_header_row, root, attachToRoot, component);
  }

  @NonNull
  public static AttendanceHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.attendance_header_row, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AttendanceHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AttendanceHeaderRowBinding>inflateInternal(inflater, R.layout.attendance_header_row, null, false, component);
  }

  public static AttendanceHeaderRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AttendanceHeaderRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (AttendanceHeaderRowBinding)bind(component, view, R.layout.attendance_header_row);
  }
}
