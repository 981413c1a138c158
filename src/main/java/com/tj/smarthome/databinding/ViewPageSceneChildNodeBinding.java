/*
 * Binds the thirteen child views of the view_page_scene_child_node layout, whose root is a
 * LinearLayout, to final fields. inflate creates the layout and hands its root to bind, which can
 * also be called directly on an existing root. bind searches for each id in a fixed order and, on
 * the first miss, resolves that id to its resource name and throws, so the constructor only ever
 * receives non-null views.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;

/**
 * Instances are immutable holders of view references; the private constructor leaves the static
 * methods as the only entry points.
 */
public final class ViewPageSceneChildNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Four image views, each required; a layout without one of these ids cannot be bound.
   */
  @NonNull
  public final ImageView ivImageNext1;

  @NonNull
  public final ImageView ivImageNext2;

  @NonNull
  public final ImageView ivImageNext3;

  @NonNull
  public final ImageView ivImageNexta;

  /**
   * RelativeLayout children for the air mode, air temperature and wind velocity ids; the unchecked
   * typed lookup means a different view class under one of these ids throws ClassCastException in
   * bind.
   */
  @NonNull
  public final RelativeLayout rlAirModeLayout;

  @NonNull
  public final RelativeLayout rlAirTemperatureLayout;

  @NonNull
  public final RelativeLayout rlWindVelocityLayout;

  /**
   * Typed with the shape library's layout classes, so sll_config_detail and srl_head_switch_layout
   * must use those classes or subclasses in the layout.
   */
  @NonNull
  public final ShapeLinearLayout sllConfigDetail;

  @NonNull
  public final ShapeRelativeLayout srlHeadSwitchLayout;

  /**
   * Found by bind with whatever text the layout gives them; nothing here updates them.
   */
  @NonNull
  public final TextView tvAirMode;

  @NonNull
  public final TextView tvAirTemperature;

  @NonNull
  public final TextView tvSwitchStatus;

  @NonNull
  public final TextView tvWindVelocity;

  /**
   * Stores what bind found; it performs no checks of its own.
   */
  private ViewPageSceneChildNodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageNext1, @NonNull ImageView ivImageNext2,
      @NonNull ImageView ivImageNext3, @NonNull ImageView ivImageNexta,
      @NonNull RelativeLayout rlAirModeLayout, @NonNull RelativeLayout rlAirTemperatureLayout,
      @NonNull RelativeLayout rlWindVelocityLayout, @NonNull ShapeLinearLayout sllConfigDetail,
      @NonNull ShapeRelativeLayout srlHeadSwitchLayout, @NonNull TextView tvAirMode,
      @NonNull TextView tvAirTemperature, @NonNull TextView tvSwitchStatus,
      @NonNull TextView tvWindVelocity) {
    this.rootView = rootView;
    this.ivImageNext1 = ivImageNext1;
    this.ivImageNext2 = ivImageNext2;
    this.ivImageNext3 = ivImageNext3;
    this.ivImageNexta = ivImageNexta;
    this.rlAirModeLayout = rlAirModeLayout;
    this.rlAirTemperatureLayout = rlAirTemperatureLayout;
    this.rlWindVelocityLayout = rlWindVelocityLayout;
    this.sllConfigDetail = sllConfigDetail;
    this.srlHeadSwitchLayout = srlHeadSwitchLayout;
    this.tvAirMode = tvAirMode;
    this.tvAirTemperature = tvAirTemperature;
    this.tvSwitchStatus = tvSwitchStatus;
    this.tvWindVelocity = tvWindVelocity;
  }

  /**
   * Hands back the root that bind cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static ViewPageSceneChildNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added with parent.addView.
   */
  @NonNull
  public static ViewPageSceneChildNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is false so the call returns this layout's root, not the parent, while the
    // parent, if given, still shapes the layout params.
    View root = inflater.inflate(R.layout.view_page_scene_child_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root may already be attached to parent.
    return bind(root);
  }

  /**
   * Accepts a root from any source as long as it is a LinearLayout holding all thirteen ids
   * beneath it.
   */
  @NonNull
  public static ViewPageSceneChildNodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and reaches the throw; lookups after the failed
    // one are not attempted, so at most one missing id is reported per call.
    missingId: {
      id = R.id.iv_image_next1;
      ImageView ivImageNext1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNext1 == null) {
        break missingId;
      }

      id = R.id.iv_image_next2;
      ImageView ivImageNext2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNext2 == null) {
        break missingId;
      }

      id = R.id.iv_image_next3;
      ImageView ivImageNext3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNext3 == null) {
        break missingId;
      }

      id = R.id.iv_image_nexta;
      ImageView ivImageNexta = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNexta == null) {
        break missingId;
      }

      id = R.id.rl_air_mode_layout;
      RelativeLayout rlAirModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAirModeLayout == null) {
        break missingId;
      }

      id = R.id.rl_air_temperature_layout;
      RelativeLayout rlAirTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAirTemperatureLayout == null) {
        break missingId;
      }

      id = R.id.rl_wind_velocity_layout;
      RelativeLayout rlWindVelocityLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlWindVelocityLayout == null) {
        break missingId;
      }

      id = R.id.sll_config_detail;
      ShapeLinearLayout sllConfigDetail = ViewBindings.findChildViewById(rootView, id);
      if (sllConfigDetail == null) {
        break missingId;
      }

      id = R.id.srl_head_switch_layout;
      ShapeRelativeLayout srlHeadSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlHeadSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tv_air_mode;
      TextView tvAirMode = ViewBindings.findChildViewById(rootView, id);
      if (tvAirMode == null) {
        break missingId;
      }

      id = R.id.tv_air_temperature;
      TextView tvAirTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvAirTemperature == null) {
        break missingId;
      }

      id = R.id.tv_switch_status;
      TextView tvSwitchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStatus == null) {
        break missingId;
      }

      id = R.id.tv_wind_velocity;
      TextView tvWindVelocity = ViewBindings.findChildViewById(rootView, id);
      if (tvWindVelocity == null) {
        break missingId;
      }

      // Reached only once all thirteen lookups have succeeded; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ViewPageSceneChildNodeBinding((LinearLayout) rootView, ivImageNext1, ivImageNext2,
          ivImageNext3, ivImageNexta, rlAirModeLayout, rlAirTemperatureLayout, rlWindVelocityLayout,
          sllConfigDetail, srlHeadSwitchLayout, tvAirMode, tvAirTemperature, tvSwitchStatus,
          tvWindVelocity);
    }
    // id holds the id of the failed lookup: with every view present but tv_wind_velocity, id is
    // R.id.tv_wind_velocity here and the message ends in package:id/tv_wind_velocity.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
