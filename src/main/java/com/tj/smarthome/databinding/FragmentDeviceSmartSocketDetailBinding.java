/*
 * Gives typed access to the eight required views of the fragment_device_smart_socket_detail
 * layout. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each view by id and stops at the first one that is absent, throwing with that id's resource
 * name. Otherwise it creates an instance whose final fields stay fixed, and getRoot hands back the
 * LinearLayout that bind received.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class FragmentDeviceSmartSocketDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCountdownTask;

  @NonNull
  public final ImageView ivSwitchOnOff;

  @NonNull
  public final ImageView ivTimerTask;

  @NonNull
  public final LinearLayout llCountdownTask;

  @NonNull
  public final LinearLayout llSwitchOnOff;

  @NonNull
  public final LinearLayout llTimerTask;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvProductName;

  private FragmentDeviceSmartSocketDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCountdownTask, @NonNull ImageView ivSwitchOnOff,
      @NonNull ImageView ivTimerTask, @NonNull LinearLayout llCountdownTask,
      @NonNull LinearLayout llSwitchOnOff, @NonNull LinearLayout llTimerTask,
      @NonNull TextView tvDeviceName, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.ivCountdownTask = ivCountdownTask;
    this.ivSwitchOnOff = ivSwitchOnOff;
    this.ivTimerTask = ivTimerTask;
    this.llCountdownTask = llCountdownTask;
    this.llSwitchOnOff = llSwitchOnOff;
    this.llTimerTask = llTimerTask;
    this.tvDeviceName = tvDeviceName;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSmartSocketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSmartSocketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root, but attaching stays
    // false here: with true the call would return parent rather than the layout root, and bind
    // needs the root itself.
    View root = inflater.inflate(R.layout.fragment_device_smart_socket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSmartSocketDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup first stores its id in id, so a break leaves id naming the missing view. For
    // example, if iv_timer_task is absent, the first two lookups pass, id holds R.id.iv_timer_task
    // and the remaining five are skipped.
    missingId: {
      id = R.id.iv_countdown_task;
      ImageView ivCountdownTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdownTask == null) {
        break missingId;
      }

      id = R.id.iv_switch_on_off;
      ImageView ivSwitchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchOnOff == null) {
        break missingId;
      }

      id = R.id.iv_timer_task;
      ImageView ivTimerTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerTask == null) {
        break missingId;
      }

      id = R.id.ll_countdown_task;
      LinearLayout llCountdownTask = ViewBindings.findChildViewById(rootView, id);
      if (llCountdownTask == null) {
        break missingId;
      }

      id = R.id.ll_switch_on_off;
      LinearLayout llSwitchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchOnOff == null) {
        break missingId;
      }

      id = R.id.ll_timer_task;
      LinearLayout llTimerTask = ViewBindings.findChildViewById(rootView, id);
      if (llTimerTask == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast assumes rootView is the
      // layout's LinearLayout root and throws ClassCastException for any other view.
      return new FragmentDeviceSmartSocketDetailBinding((LinearLayout) rootView, ivCountdownTask,
          ivSwitchOnOff, ivTimerTask, llCountdownTask, llSwitchOnOff, llTimerTask, tvDeviceName,
          tvProductName);
    }
    // Converts the numeric id to its resource name so the message shows the id as written in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
