/*
 * Binds the fragment_switch_common_lamp_detail layout: three LinearLayout rows, each with an
 * ImageView, for switching, countdown and timer tasks, plus a device name TextView, all under a
 * LinearLayout root. Callers get an instance from inflate or bind and then reach the views through
 * final public fields. bind tries seven ids in a fixed order; the first missing one aborts with a
 * NullPointerException naming it, and only a fully resolved set reaches the private constructor.
 * No other state is kept.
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

public final class FragmentSwitchCommonLampDetailBinding implements ViewBinding {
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

  private FragmentSwitchCommonLampDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCountdownTask, @NonNull ImageView ivSwitchOnOff,
      @NonNull ImageView ivTimerTask, @NonNull LinearLayout llCountdownTask,
      @NonNull LinearLayout llSwitchOnOff, @NonNull LinearLayout llTimerTask,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivCountdownTask = ivCountdownTask;
    this.ivSwitchOnOff = ivSwitchOnOff;
    this.ivTimerTask = ivTimerTask;
    this.llCountdownTask = llCountdownTask;
    this.llSwitchOnOff = llSwitchOnOff;
    this.llTimerTask = llTimerTask;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchCommonLampDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchCommonLampDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent, when present, only supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.fragment_switch_common_lamp_detail, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchCommonLampDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Image views are looked up before the row layouts, so if iv_timer_task and ll_timer_task are
    // both absent, the exception names iv_timer_task, the third lookup, and the remaining four are
    // never tried.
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

      // Reached only when all seven views were found; the cast requires the root to be a
      // LinearLayout.
      return new FragmentSwitchCommonLampDetailBinding((LinearLayout) rootView, ivCountdownTask,
          ivSwitchOnOff, ivTimerTask, llCountdownTask, llSwitchOnOff, llTimerTask, tvDeviceName);
    }
    // id still holds the value that failed, and getResourceName turns it into a package:id/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
