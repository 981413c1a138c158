/*
 * Binds the item_device_timer_task_layout resource, a ShapeConstraintLayout root with a
 * SwitchButton, four TextViews and a plain View, to typed fields. Inflation passes the tree to
 * bind, which looks up six children in field order. It stops at the first one absent and throws
 * with its resource name. The root is exposed twice, as rootView through getRoot and as the public
 * itemCllTimerLayout, both holding the same object.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.SwitchButton;

public final class ItemDeviceTimerTaskLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * Set from rootView itself in bind, so changes made through this field and through getRoot
   * affect one view.
   */
  @NonNull
  public final ShapeConstraintLayout itemCllTimerLayout;

  @NonNull
  public final SwitchButton switchOnOff;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvRepeatWeek;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final View viewZhanweiAtti;

  /**
   * Four parameters share the TextView type, so swapping two of them in the call from bind still
   * compiles; keep the argument order aligned with the field order.
   */
  private ItemDeviceTimerTaskLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout itemCllTimerLayout, @NonNull SwitchButton switchOnOff,
      @NonNull TextView tvActionName, @NonNull TextView tvRepeatWeek, @NonNull TextView tvTimeName,
      @NonNull TextView tvTitleName, @NonNull View viewZhanweiAtti) {
    this.rootView = rootView;
    this.itemCllTimerLayout = itemCllTimerLayout;
    this.switchOnOff = switchOnOff;
    this.tvActionName = tvActionName;
    this.tvRepeatWeek = tvRepeatWeek;
    this.tvTimeName = tvTimeName;
    this.tvTitleName = tvTitleName;
    this.viewZhanweiAtti = viewZhanweiAtti;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceTimerTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTimerTaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent, which bind needs
    // for its cast and lookups.
    View root = inflater.inflate(R.layout.item_device_timer_task_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceTimerTaskLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Taken by cast instead of lookup: findChildViewById searches only the root's descendants,
      // so the root's own id would never be found.
      ShapeConstraintLayout itemCllTimerLayout = (ShapeConstraintLayout) rootView;

      id = R.id.switch_on_off;
      SwitchButton switchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (switchOnOff == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_repeat_week;
      TextView tvRepeatWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatWeek == null) {
        break missingId;
      }

      id = R.id.tv_time_name;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // Example: if every other child exists but view_zhanwei_atti does not, five lookups pass,
      // this one breaks out, and the exception names view_zhanwei_atti.
      id = R.id.view_zhanwei_atti;
      View viewZhanweiAtti = ViewBindings.findChildViewById(rootView, id);
      if (viewZhanweiAtti == null) {
        break missingId;
      }

      return new ItemDeviceTimerTaskLayoutBinding((ShapeConstraintLayout) rootView,
          itemCllTimerLayout, switchOnOff, tvActionName, tvRepeatWeek, tvTimeName, tvTitleName,
          viewZhanweiAtti);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
