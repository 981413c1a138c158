/*
 * Gathers the six child views of the view_page_scene_bright_dimmer layout into final fields behind
 * a LinearLayout root. inflate builds the layout and passes its root to bind; bind finds each
 * child by id, in order, and throws on the first one missing, so a returned object never holds a
 * null field.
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

public final class ViewPageSceneBrightDimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both image views are required; bind fails if either id is absent from the layout.
   */
  @NonNull
  public final ImageView ivImageNext;

  @NonNull
  public final ImageView ivImageNexta;

  /**
   * Declared as the shape library's ShapeRelativeLayout, so the view with id rl_bright_layout must
   * be of that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeRelativeLayout rlBrightLayout;

  @NonNull
  public final ShapeRelativeLayout srlHeadSwitchLayout;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvSwitchStatus;

  /**
   * Reached only from bind, after every reference has been checked.
   */
  private ViewPageSceneBrightDimmerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageNext, @NonNull ImageView ivImageNexta,
      @NonNull ShapeRelativeLayout rlBrightLayout,
      @NonNull ShapeRelativeLayout srlHeadSwitchLayout, @NonNull TextView tvBrightnessValue,
      @NonNull TextView tvSwitchStatus) {
    this.rootView = rootView;
    this.ivImageNext = ivImageNext;
    this.ivImageNexta = ivImageNexta;
    this.rlBrightLayout = rlBrightLayout;
    this.srlHeadSwitchLayout = srlHeadSwitchLayout;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvSwitchStatus = tvSwitchStatus;
  }

  /**
   * Returns the same LinearLayout that bind cast, not a copy or wrapper.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is left detached and gets no parent-derived layout params.
   */
  @NonNull
  public static ViewPageSceneBrightDimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ViewPageSceneBrightDimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned rather than the parent, since attachRoot is false; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.view_page_scene_bright_dimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageSceneBrightDimmerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw below, leaving later ids unchecked.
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

      id = R.id.rl_bright_layout;
      ShapeRelativeLayout rlBrightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBrightLayout == null) {
        break missingId;
      }

      id = R.id.srl_head_switch_layout;
      ShapeRelativeLayout srlHeadSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlHeadSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tv_brightness_value;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tv_switch_status;
      TextView tvSwitchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStatus == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException even though every
      // child was found.
      return new ViewPageSceneBrightDimmerBinding((LinearLayout) rootView, ivImageNext,
          ivImageNexta, rlBrightLayout, srlHeadSwitchLayout, tvBrightnessValue, tvSwitchStatus);
    }
    // If only tv_switch_status is missing, id equals R.id.tv_switch_status at this point and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
