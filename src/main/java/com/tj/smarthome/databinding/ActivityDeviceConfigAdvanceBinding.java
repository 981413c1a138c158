/*
 * Gives typed access to the nineteen required child views of the activity_device_config_advance
 * layout: six ImageViews, six RelativeLayouts, six TextViews and a SmartRefreshLayout. Control
 * flows from either inflate overload into bind. bind searches for every view by id in declared
 * order and builds the binding only when none is missing. A missing view aborts with a
 * NullPointerException naming the first absent id, so no partly filled binding is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tj.smarthome.R;

/**
 * The root stays private and is reached through getRoot, while the child views are public final
 * fields that callers read directly.
 */
public final class ActivityDeviceConfigAdvanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six ImageView fields are checked only for presence by id, not for their place in the tree.
   * A view found under one of these ids that is not an ImageView fails with a ClassCastException
   * where bind assigns it.
   */
  @NonNull
  public final ImageView right10Image;

  @NonNull
  public final ImageView right11Image;

  @NonNull
  public final ImageView right14Image;

  @NonNull
  public final ImageView right5Image;

  @NonNull
  public final ImageView right8Image;

  @NonNull
  public final ImageView right9Image;

  /**
   * The six RelativeLayout lookups run after all six images. So if an image and a RelativeLayout
   * are both missing, the error names the image.
   */
  @NonNull
  public final RelativeLayout rlCallHelpCheck;

  @NonNull
  public final RelativeLayout rlContinuousSession;

  @NonNull
  public final RelativeLayout rlDefaultPowerOnSetting;

  @NonNull
  public final RelativeLayout rlMicrophone;

  @NonNull
  public final RelativeLayout rlSessionKeepTime;

  @NonNull
  public final RelativeLayout rlSmartSwitch;

  /**
   * The SmartRefreshLayout is found like any other child; bind treats it as required, the same as
   * the rows.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvCallHelpCheck;

  @NonNull
  public final TextView tvContinuousSession;

  @NonNull
  public final TextView tvDefaultPowerOn;

  @NonNull
  public final TextView tvMicrophoneStatus;

  @NonNull
  public final TextView tvSessionKeepTime;

  @NonNull
  public final TextView tvSmartSwitch;

  /**
   * Only stores references. Many parameters share a type, so bind must pass them in exactly this
   * order; swapping two of them would still compile but wire the wrong views.
   */
  private ActivityDeviceConfigAdvanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView right10Image, @NonNull ImageView right11Image,
      @NonNull ImageView right14Image, @NonNull ImageView right5Image,
      @NonNull ImageView right8Image, @NonNull ImageView right9Image,
      @NonNull RelativeLayout rlCallHelpCheck, @NonNull RelativeLayout rlContinuousSession,
      @NonNull RelativeLayout rlDefaultPowerOnSetting, @NonNull RelativeLayout rlMicrophone,
      @NonNull RelativeLayout rlSessionKeepTime, @NonNull RelativeLayout rlSmartSwitch,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvCallHelpCheck,
      @NonNull TextView tvContinuousSession, @NonNull TextView tvDefaultPowerOn,
      @NonNull TextView tvMicrophoneStatus, @NonNull TextView tvSessionKeepTime,
      @NonNull TextView tvSmartSwitch) {
    this.rootView = rootView;
    this.right10Image = right10Image;
    this.right11Image = right11Image;
    this.right14Image = right14Image;
    this.right5Image = right5Image;
    this.right8Image = right8Image;
    this.right9Image = right9Image;
    this.rlCallHelpCheck = rlCallHelpCheck;
    this.rlContinuousSession = rlContinuousSession;
    this.rlDefaultPowerOnSetting = rlDefaultPowerOnSetting;
    this.rlMicrophone = rlMicrophone;
    this.rlSessionKeepTime = rlSessionKeepTime;
    this.rlSmartSwitch = rlSmartSwitch;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCallHelpCheck = tvCallHelpCheck;
    this.tvContinuousSession = tvContinuousSession;
    this.tvDefaultPowerOn = tvDefaultPowerOn;
    this.tvMicrophoneStatus = tvMicrophoneStatus;
    this.tvSessionKeepTime = tvSessionKeepTime;
    this.tvSmartSwitch = tvSmartSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, because the attach is done separately below. That
    // step requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_config_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigAdvanceBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes id, so a break carries the id of the view that failed. For
    // example, if right5_image and tv_smart_switch are both absent, the search stops at
    // right5_image, the fourth lookup. The message then names right5_image, and tv_smart_switch is
    // never searched.
    missingId: {
      id = R.id.right10_image;
      ImageView right10Image = ViewBindings.findChildViewById(rootView, id);
      if (right10Image == null) {
        break missingId;
      }

      id = R.id.right11_image;
      ImageView right11Image = ViewBindings.findChildViewById(rootView, id);
      if (right11Image == null) {
        break missingId;
      }

      id = R.id.right14_image;
      ImageView right14Image = ViewBindings.findChildViewById(rootView, id);
      if (right14Image == null) {
        break missingId;
      }

      id = R.id.right5_image;
      ImageView right5Image = ViewBindings.findChildViewById(rootView, id);
      if (right5Image == null) {
        break missingId;
      }

      id = R.id.right8_image;
      ImageView right8Image = ViewBindings.findChildViewById(rootView, id);
      if (right8Image == null) {
        break missingId;
      }

      id = R.id.right9_image;
      ImageView right9Image = ViewBindings.findChildViewById(rootView, id);
      if (right9Image == null) {
        break missingId;
      }

      id = R.id.rl_call_help_check;
      RelativeLayout rlCallHelpCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlCallHelpCheck == null) {
        break missingId;
      }

      id = R.id.rl_continuous_session;
      RelativeLayout rlContinuousSession = ViewBindings.findChildViewById(rootView, id);
      if (rlContinuousSession == null) {
        break missingId;
      }

      id = R.id.rl_default_power_on_setting;
      RelativeLayout rlDefaultPowerOnSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlDefaultPowerOnSetting == null) {
        break missingId;
      }

      id = R.id.rl_microphone;
      RelativeLayout rlMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (rlMicrophone == null) {
        break missingId;
      }

      id = R.id.rl_session_keep_time;
      RelativeLayout rlSessionKeepTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSessionKeepTime == null) {
        break missingId;
      }

      id = R.id.rl_smart_switch;
      RelativeLayout rlSmartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSmartSwitch == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_call_help_check;
      TextView tvCallHelpCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCallHelpCheck == null) {
        break missingId;
      }

      id = R.id.tv_continuous_session;
      TextView tvContinuousSession = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuousSession == null) {
        break missingId;
      }

      id = R.id.tv_default_power_on;
      TextView tvDefaultPowerOn = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPowerOn == null) {
        break missingId;
      }

      id = R.id.tv_microphone_status;
      TextView tvMicrophoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophoneStatus == null) {
        break missingId;
      }

      id = R.id.tv_session_keep_time;
      TextView tvSessionKeepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionKeepTime == null) {
        break missingId;
      }

      id = R.id.tv_smart_switch;
      TextView tvSmartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartSwitch == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return non-null. The cast requires the root view
      // to be a LinearLayout.
      return new ActivityDeviceConfigAdvanceBinding((LinearLayout) rootView, right10Image,
          right11Image, right14Image, right5Image, right8Image, right9Image, rlCallHelpCheck,
          rlContinuousSession, rlDefaultPowerOnSetting, rlMicrophone, rlSessionKeepTime,
          rlSmartSwitch, smartRefreshLayout, tvCallHelpCheck, tvContinuousSession, tvDefaultPowerOn,
          tvMicrophoneStatus, tvSessionKeepTime, tvSmartSwitch);
    }
    // Resolves the saved id to its package:type/entry name, then throws a NullPointerException
    // with that name appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
