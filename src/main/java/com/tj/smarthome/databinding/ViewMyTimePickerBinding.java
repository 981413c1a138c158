/*
 * Binds view_my_time_picker, a LinearLayout root holding two WheelView children, exposed as hour
 * and minute pickers. inflate builds the tree from the resource and passes its root to bind. bind
 * must find both wheels by id or it throws, naming the absent one. The binding only holds
 * references; filling the wheels with data is left to its user.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.tj.smarthome.R;

public final class ViewMyTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView wvHourPicker;

  @NonNull
  public final WheelView wvMinutePicker;

  private ViewMyTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView wvHourPicker, @NonNull WheelView wvMinutePicker) {
    this.rootView = rootView;
    this.wvHourPicker = wvHourPicker;
    this.wvMinutePicker = wvMinutePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_my_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyTimePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The hour wheel is checked first, so a layout missing both wheels reports wv_hour_picker. A
    // missing minute wheel surfaces as wv_minute_picker only when the hour wheel is present.
    missingId: {
      id = R.id.wv_hour_picker;
      WheelView wvHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (wvHourPicker == null) {
        break missingId;
      }

      id = R.id.wv_minute_picker;
      WheelView wvMinutePicker = ViewBindings.findChildViewById(rootView, id);
      if (wvMinutePicker == null) {
        break missingId;
      }

      // Both wheels were found before this point, so the root is cast and returned with no nulls.
      return new ViewMyTimePickerBinding((LinearLayout) rootView, wvHourPicker, wvMinutePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
