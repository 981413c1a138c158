/*
 * Holds direct references to the views of the brightness dimmer detail layout, whose root must be
 * a LinearLayout. The inflate methods inflate the layout and pass its root to bind. bind looks up
 * nine child views by id in a fixed order and builds the instance only when all are present.
 * Otherwise it throws, naming the first id that was not found.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

/**
 * The fields are final and non-null once constructed, because the private constructor is reached
 * only after every lookup in bind succeeds.
 */
public final class FragmentDeviceBrightDimmerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatSeekBar, so the layout must declare brightness_seek_bar with a compatible
   * class or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatSeekBar brightnessSeekBar;

  @NonNull
  public final TextView brightnessText;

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

  private FragmentDeviceBrightDimmerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar brightnessSeekBar, @NonNull TextView brightnessText,
      @NonNull ImageView ivCountdownTask, @NonNull ImageView ivSwitchOnOff,
      @NonNull ImageView ivTimerTask, @NonNull LinearLayout llCountdownTask,
      @NonNull LinearLayout llSwitchOnOff, @NonNull LinearLayout llTimerTask,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.brightnessText = brightnessText;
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
  public static FragmentDeviceBrightDimmerDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBrightDimmerDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only shapes its layout parameters.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device_bright_dimmer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a failure here leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBrightDimmerDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still set. For example, a layout
    // lacking tv_device_name passes all eight earlier checks and is reported under that id.
    missingId: {
      id = R.id.brightness_seek_bar;
      AppCompatSeekBar brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.brightness_text;
      TextView brightnessText = ViewBindings.findChildViewById(rootView, id);
      if (brightnessText == null) {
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

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. The lookups search only beneath
      // it, so a root of another type throws ClassCastException here.
      return new FragmentDeviceBrightDimmerDetailBinding((LinearLayout) rootView,
          brightnessSeekBar, brightnessText, ivCountdownTask, ivSwitchOnOff, ivTimerTask,
          llCountdownTask, llSwitchOnOff, llTimerTask, tvDeviceName);
    }
    // Converts the failed id to its full resource name for the message; the exception replaces any
    // partly built result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
