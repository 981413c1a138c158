/*
 * Wraps the double-dimmer detail layout in an object whose public fields point at its views: two
 * seek bars for brightness and colour temperature, the brightness text, icons and containers for
 * switch, countdown and timer, the bright layout and the device name. Both inflate overloads end
 * in bind. bind calls the private constructor only once every lookup has found its view, so a
 * returned binding never holds a null field.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class FragmentDeviceDoubleDimmerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar brightnessSeekBar;

  @NonNull
  public final TextView brightnessText;

  @NonNull
  public final AppCompatSeekBar colorTemperatureSeekBar;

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
  public final RelativeLayout rlBrightLayout;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Called only from bind after all eleven lookups succeeded; it just stores the references.
   */
  private FragmentDeviceDoubleDimmerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar brightnessSeekBar, @NonNull TextView brightnessText,
      @NonNull AppCompatSeekBar colorTemperatureSeekBar, @NonNull ImageView ivCountdownTask,
      @NonNull ImageView ivSwitchOnOff, @NonNull ImageView ivTimerTask,
      @NonNull LinearLayout llCountdownTask, @NonNull LinearLayout llSwitchOnOff,
      @NonNull LinearLayout llTimerTask, @NonNull RelativeLayout rlBrightLayout,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.brightnessText = brightnessText;
    this.colorTemperatureSeekBar = colorTemperatureSeekBar;
    this.ivCountdownTask = ivCountdownTask;
    this.ivSwitchOnOff = ivSwitchOnOff;
    this.ivTimerTask = ivTimerTask;
    this.llCountdownTask = llCountdownTask;
    this.llSwitchOnOff = llSwitchOnOff;
    this.llTimerTask = llTimerTask;
    this.rlBrightLayout = rlBrightLayout;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDoubleDimmerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDoubleDimmerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so the inflater can build the root's layout params from
    // it without adding it. addView below then attaches the root, so the binding's root stays the
    // inflated view rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_device_double_dimmer_detail, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDoubleDimmerDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.brightness_seek_bar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has this id. Its result is cast to AppCompatSeekBar on assignment, so a
      // view of another class throws ClassCastException instead of breaking out.
      AppCompatSeekBar brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.brightness_text;
      TextView brightnessText = ViewBindings.findChildViewById(rootView, id);
      if (brightnessText == null) {
        break missingId;
      }

      id = R.id.color_temperature_seek_bar;
      AppCompatSeekBar colorTemperatureSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorTemperatureSeekBar == null) {
        break missingId;
      }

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

      id = R.id.rl_bright_layout;
      RelativeLayout rlBrightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBrightLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; rootView must itself be a LinearLayout for
      // this cast to hold.
      return new FragmentDeviceDoubleDimmerDetailBinding((LinearLayout) rootView, brightnessSeekBar,
          brightnessText, colorTemperatureSeekBar, ivCountdownTask, ivSwitchOnOff, ivTimerTask,
          llCountdownTask, llSwitchOnOff, llTimerTask, rlBrightLayout, tvDeviceName);
    }
    // id still holds the first id that failed, and getResourceName gives its full name, of the
    // form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
