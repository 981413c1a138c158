/*
 * Binds the air-conditioner matching layout. It exposes three ImageViews (ivClickLast,
 * ivClickNext, ivTestSwitch), a nested LinearLayout, and four TextViews for brand, configuration,
 * error and hint text. inflate creates the view tree and hands it to bind. bind checks that every
 * child exists before building the binding, so callers get direct typed references without
 * repeated lookups.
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

public final class ActivityAirConditionMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClickLast;

  @NonNull
  public final ImageView ivClickNext;

  @NonNull
  public final ImageView ivTestSwitch;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvBrandDesc;

  @NonNull
  public final TextView tvConfigDesc;

  @NonNull
  public final TextView tvHintError;

  @NonNull
  public final TextView tvHintText;

  private ActivityAirConditionMatchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClickLast, @NonNull ImageView ivClickNext,
      @NonNull ImageView ivTestSwitch, @NonNull LinearLayout linearLayout1,
      @NonNull TextView tvBrandDesc, @NonNull TextView tvConfigDesc, @NonNull TextView tvHintError,
      @NonNull TextView tvHintText) {
    this.rootView = rootView;
    this.ivClickLast = ivClickLast;
    this.ivClickNext = ivClickNext;
    this.ivTestSwitch = ivTestSwitch;
    this.linearLayout1 = linearLayout1;
    this.tvBrandDesc = tvBrandDesc;
    this.tvConfigDesc = tvConfigDesc;
    this.tvHintError = tvHintError;
    this.tvHintText = tvHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAirConditionMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirConditionMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given. The parent only supplies
    // layout params, and the returned view is the layout root.
    View root = inflater.inflate(R.layout.activity_air_condition_match, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand. If attachToParent is true and parent is null, this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAirConditionMatchBinding bind(@NonNull View rootView) {
    int id;
    // All eight lookups must succeed. The first null breaks out of the block, skips construction,
    // and leaves id set to that child's resource id.
    missingId: {
      id = R.id.iv_click_last;
      ImageView ivClickLast = ViewBindings.findChildViewById(rootView, id);
      if (ivClickLast == null) {
        break missingId;
      }

      id = R.id.iv_click_next;
      ImageView ivClickNext = ViewBindings.findChildViewById(rootView, id);
      if (ivClickNext == null) {
        break missingId;
      }

      id = R.id.iv_test_switch;
      ImageView ivTestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivTestSwitch == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_brand_desc;
      TextView tvBrandDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandDesc == null) {
        break missingId;
      }

      id = R.id.tv_config_desc;
      TextView tvConfigDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigDesc == null) {
        break missingId;
      }

      id = R.id.tv_hint_error;
      TextView tvHintError = ViewBindings.findChildViewById(rootView, id);
      if (tvHintError == null) {
        break missingId;
      }

      id = R.id.tv_hint_text;
      TextView tvHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvHintText == null) {
        break missingId;
      }

      // This is reached only when all eight children were found, so no field of the binding is
      // ever null. The root must be a LinearLayout or the cast fails.
      return new ActivityAirConditionMatchBinding((LinearLayout) rootView, ivClickLast, ivClickNext,
          ivTestSwitch, linearLayout1, tvBrandDesc, tvConfigDesc, tvHintError, tvHintText);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
