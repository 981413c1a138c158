/*
 * Collects the sixteen child views of the view_page_scene_ac_wall_socket layout into final fields,
 * so callers reach each child without their own lookups. An instance comes from one of the inflate
 * methods, which build the layout and pass its root to bind, or from bind called directly on an
 * existing root. bind looks the children up by id in a fixed order and stops at the first one that
 * is absent, so an object exists only when every field is non-null. The root must be a
 * LinearLayout, and getRoot hands it back.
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
 * The class holds no state beyond the references set once in the constructor; with the constructor
 * private, the static methods are the only way to get an instance.
 */
public final class ViewPageSceneAcWallSocketBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Five image views found under the root; like every public field here, each is assigned once and
   * is non-null whenever bind has returned.
   */
  @NonNull
  public final ImageView ivImageNext1;

  @NonNull
  public final ImageView ivImageNext2;

  @NonNull
  public final ImageView ivImageNext3;

  @NonNull
  public final ImageView ivImageNext4;

  @NonNull
  public final ImageView ivImageNexta;

  /**
   * Each lookup result is assigned without an explicit check, so if the layout declares a
   * different view class for one of these ids, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlModeLayout;

  @NonNull
  public final RelativeLayout rlSweepWindLayout;

  @NonNull
  public final RelativeLayout rlTempLayout;

  @NonNull
  public final RelativeLayout rlWindVelocityLayout;

  /**
   * These two use the shape library's layout classes, so the layout must declare those classes, or
   * subclasses, for sll_content_layout and srl_head_switch_layout.
   */
  @NonNull
  public final ShapeLinearLayout sllContentLayout;

  @NonNull
  public final ShapeRelativeLayout srlHeadSwitchLayout;

  /**
   * bind only finds these text views and sets no text; whatever they show comes from the layout
   * until callers change it.
   */
  @NonNull
  public final TextView tvModeValue;

  @NonNull
  public final TextView tvSweepWindValue;

  @NonNull
  public final TextView tvSwitchStatus;

  @NonNull
  public final TextView tvTempValue;

  @NonNull
  public final TextView tvWindVelocityValue;

  /**
   * Only stores references; all null checks have already happened in bind.
   */
  private ViewPageSceneAcWallSocketBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageNext1, @NonNull ImageView ivImageNext2,
      @NonNull ImageView ivImageNext3, @NonNull ImageView ivImageNext4,
      @NonNull ImageView ivImageNexta, @NonNull RelativeLayout rlModeLayout,
      @NonNull RelativeLayout rlSweepWindLayout, @NonNull RelativeLayout rlTempLayout,
      @NonNull RelativeLayout rlWindVelocityLayout, @NonNull ShapeLinearLayout sllContentLayout,
      @NonNull ShapeRelativeLayout srlHeadSwitchLayout, @NonNull TextView tvModeValue,
      @NonNull TextView tvSweepWindValue, @NonNull TextView tvSwitchStatus,
      @NonNull TextView tvTempValue, @NonNull TextView tvWindVelocityValue) {
    this.rootView = rootView;
    this.ivImageNext1 = ivImageNext1;
    this.ivImageNext2 = ivImageNext2;
    this.ivImageNext3 = ivImageNext3;
    this.ivImageNext4 = ivImageNext4;
    this.ivImageNexta = ivImageNexta;
    this.rlModeLayout = rlModeLayout;
    this.rlSweepWindLayout = rlSweepWindLayout;
    this.rlTempLayout = rlTempLayout;
    this.rlWindVelocityLayout = rlWindVelocityLayout;
    this.sllContentLayout = sllContentLayout;
    this.srlHeadSwitchLayout = srlHeadSwitchLayout;
    this.tvModeValue = tvModeValue;
    this.tvSweepWindValue = tvSweepWindValue;
    this.tvSwitchStatus = tvSwitchStatus;
    this.tvTempValue = tvTempValue;
    this.tvWindVelocityValue = tvWindVelocityValue;
  }

  /**
   * Narrows ViewBinding's return type to LinearLayout, which the cast in bind guarantees.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ViewPageSceneAcWallSocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives the addView call.
   */
  @NonNull
  public static ViewPageSceneAcWallSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.view_page_scene_ac_wall_socket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any root that holds the expected children, including one inflated elsewhere; a root
   * that is not a LinearLayout makes the final cast throw ClassCastException.
   */
  @NonNull
  public static ViewPageSceneAcWallSocketBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call and landing
    // on the throw; the ids after it are never checked, so only the first absent view in this
    // order is reported.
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

      id = R.id.iv_image_next4;
      ImageView ivImageNext4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNext4 == null) {
        break missingId;
      }

      id = R.id.iv_image_nexta;
      ImageView ivImageNexta = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNexta == null) {
        break missingId;
      }

      id = R.id.rl_mode_layout;
      RelativeLayout rlModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlModeLayout == null) {
        break missingId;
      }

      id = R.id.rl_sweep_wind_layout;
      RelativeLayout rlSweepWindLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSweepWindLayout == null) {
        break missingId;
      }

      id = R.id.rl_temp_layout;
      RelativeLayout rlTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTempLayout == null) {
        break missingId;
      }

      id = R.id.rl_wind_velocity_layout;
      RelativeLayout rlWindVelocityLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlWindVelocityLayout == null) {
        break missingId;
      }

      id = R.id.sll_content_layout;
      ShapeLinearLayout sllContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sllContentLayout == null) {
        break missingId;
      }

      id = R.id.srl_head_switch_layout;
      ShapeRelativeLayout srlHeadSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlHeadSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tv_mode_value;
      TextView tvModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvModeValue == null) {
        break missingId;
      }

      id = R.id.tv_sweep_wind_value;
      TextView tvSweepWindValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSweepWindValue == null) {
        break missingId;
      }

      id = R.id.tv_switch_status;
      TextView tvSwitchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStatus == null) {
        break missingId;
      }

      id = R.id.tv_temp_value;
      TextView tvTempValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTempValue == null) {
        break missingId;
      }

      id = R.id.tv_wind_velocity_value;
      TextView tvWindVelocityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWindVelocityValue == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view.
      return new ViewPageSceneAcWallSocketBinding((LinearLayout) rootView, ivImageNext1,
          ivImageNext2, ivImageNext3, ivImageNext4, ivImageNexta, rlModeLayout, rlSweepWindLayout,
          rlTempLayout, rlWindVelocityLayout, sllContentLayout, srlHeadSwitchLayout, tvModeValue,
          tvSweepWindValue, tvSwitchStatus, tvTempValue, tvWindVelocityValue);
    }
    // id still holds the lookup that failed: if iv_image_next1 is found but iv_image_next2 is not,
    // the break leaves id at R.id.iv_image_next2 and getResourceName returns its full name in
    // package:id/iv_image_next2 form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying that resource name, not a dedicated exception
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
