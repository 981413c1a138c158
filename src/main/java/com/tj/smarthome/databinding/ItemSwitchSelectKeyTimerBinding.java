/*
 * Holds the views of item_switch_select_key_timer, whose root is a ShapeRelativeLayout, giving
 * direct access to a CheckBox, an ImageView and a TextView. Instances come only from bind, reached
 * directly or through inflate. bind verifies that all three children exist before calling the
 * private constructor.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;

public final class ItemSwitchSelectKeyTimerBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelectStatus;

  @NonNull
  public final ImageView ivTimeTask;

  @NonNull
  public final TextView tvTitleName;

  private ItemSwitchSelectKeyTimerBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull CheckBox cbSelectStatus, @NonNull ImageView ivTimeTask,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.cbSelectStatus = cbSelectStatus;
    this.ivTimeTask = ivTimeTask;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchSelectKeyTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchSelectKeyTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by addView afterward. That way the binding
    // always receives the item root itself, rather than the parent the inflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.item_switch_select_key_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchSelectKeyTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order cb_select_status, iv_time_task, tv_title_name, and only the first
    // absent one is reported. A layout missing both the checkbox and the title therefore reports
    // just the checkbox.
    missingId: {
      id = R.id.cb_select_status;
      CheckBox cbSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectStatus == null) {
        break missingId;
      }

      id = R.id.iv_time_task;
      ImageView ivTimeTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTask == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned non-null, which is what lets the
      // fields carry @NonNull.
      return new ItemSwitchSelectKeyTimerBinding((ShapeRelativeLayout) rootView, cbSelectStatus,
          ivTimeTask, tvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
