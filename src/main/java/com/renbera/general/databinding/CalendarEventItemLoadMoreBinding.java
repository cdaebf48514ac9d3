/*
 * Abstract data binding base for the calendar event load-more item layout; its constructor
 * forwards component, root and field count.
 */
package com.renbera.general.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class CalendarEventItemLoadMoreBinding extends ViewDataBinding {
  protected CalendarEventItemLoadMoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
