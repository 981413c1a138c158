/*
 * Gives typed access to the eight required views of the fragment_device_tongduan_detail layout. It
 * has the same field set as the smart socket binding but reads a different layout resource. The
 * inflate overloads create the tree and delegate to bind. bind resolves the views one by one,
 * either returning a fully populated instance or throwing with the name of the first id it could
 * not find.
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

public final class FragmentDeviceTongduanDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, private so that callers reach it only through getRoot with its
   * concrete LinearLayout type.
   */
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

  /**
   * Private, so bind is the only route to an instance, and that keeps every public field non-null.
   */
  private FragmentDeviceTongduanDetailBinding(@NonNull LinearLayout rootView,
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
  public static FragmentDeviceTongduanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceTongduanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attaching false so the inflater returns the layout root, which bind later casts to
    // LinearLayout; with true it would return parent.
    View root = inflater.inflate(R.layout.fragment_device_tongduan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceTongduanDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id. If
    // tv_device_name is absent, seven ids have been tried, the last being R.id.tv_device_name, and
    // tv_product_name is never looked up.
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

      // Only reached after all eight checks pass; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new FragmentDeviceTongduanDetailBinding((LinearLayout) rootView, ivCountdownTask,
          ivSwitchOnOff, ivTimerTask, llCountdownTask, llSwitchOnOff, llTimerTask, tvDeviceName,
          tvProductName);
    }
    // Uses the id left over from the break to build a readable message, then throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
