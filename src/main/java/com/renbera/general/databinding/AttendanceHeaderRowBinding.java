/*
 * Abstract data binding base for the attendance header row layout; its constructor forwards
 * component, root and field count.
 */
package com.renbera.general.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class AttendanceHeaderRowBinding extends ViewDataBinding {
  protected AttendanceHeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
