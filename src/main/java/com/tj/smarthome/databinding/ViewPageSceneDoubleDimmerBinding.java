/*
 * Binds the six child views of the view_page_scene_double_dimmer layout to final fields behind its
 * LinearLayout root. The inflate methods build the layout and pass the root to bind, which finds
 * each id in order and throws on the first one missing, naming it, so a returned object always has
 * every field set.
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

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;

public final class ViewPageSceneDoubleDimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both image views are required by bind; neither may be absent from the layout.
   */
  @NonNull
  public final ImageView ivImageNext;

  @NonNull
  public final ImageView ivImageNexta;

  /**
   * Declared as ShapeRelativeLayout, so rl_bright_temp_layout must use that class in the layout or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ShapeRelativeLayout rlBrightTempLayout;

  @NonNull
  public final ShapeRelativeLayout srlHeadSwitchLayout;

  @NonNull
  public final TextView tvBrightTemp;

  @NonNull
  public final TextView tvSwitchStatus;

  /**
   * Called only by bind after all six lookups have passed.
   */
  private ViewPageSceneDoubleDimmerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageNext, @NonNull ImageView ivImageNexta,
      @NonNull ShapeRelativeLayout rlBrightTempLayout,
      @NonNull ShapeRelativeLayout srlHeadSwitchLayout, @NonNull TextView tvBrightTemp,
      @NonNull TextView tvSwitchStatus) {
    this.rootView = rootView;
    this.ivImageNext = ivImageNext;
    this.ivImageNexta = ivImageNexta;
    this.rlBrightTempLayout = rlBrightTempLayout;
    this.srlHeadSwitchLayout = srlHeadSwitchLayout;
    this.tvBrightTemp = tvBrightTemp;
    this.tvSwitchStatus = tvSwitchStatus;
  }

  /**
   * Returns the root already cast to LinearLayout in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and has no parent-derived layout params.
   */
  @NonNull
  public static ViewPageSceneDoubleDimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static ViewPageSceneDoubleDimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot false makes the inflater return the layout's root rather than the parent, and
    // attaching happens afterwards.
    View root = inflater.inflate(R.layout.view_page_scene_double_dimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageSceneDoubleDimmerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The first null result breaks to the throw and skips the remaining ids, so one call reports
    // at most one missing view.
    missingId: {
      id = R.id.iv_image_next;
      ImageView ivImageNext = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNext == null) {
        break missingId;
      }

      id = R.id.iv_image_nexta;
      ImageView ivImageNexta = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNexta == null) {
        break missingId;
      }

      id = R.id.rl_bright_temp_layout;
      ShapeRelativeLayout rlBrightTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBrightTempLayout == null) {
        break missingId;
      }

      id = R.id.srl_head_switch_layout;
      ShapeRelativeLayout srlHeadSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlHeadSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tv_bright_temp;
      TextView tvBrightTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightTemp == null) {
        break missingId;
      }

      id = R.id.tv_switch_status;
      TextView tvSwitchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ViewPageSceneDoubleDimmerBinding((LinearLayout) rootView, ivImageNext,
          ivImageNexta, rlBrightTempLayout, srlHeadSwitchLayout, tvBrightTemp, tvSwitchStatus);
    }
    // id is left at the failed lookup: missing only tv_bright_temp gives R.id.tv_bright_temp here,
    // and the message ends in package:id/tv_bright_temp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
