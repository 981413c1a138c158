/*
 * Inflates the scene call-help device item layout and gathers ten of its child views into one
 * holder whose final fields are set once in the private constructor. Both inflate overloads end in
 * bind, which can also bind a view inflated elsewhere. bind checks the views in a fixed order and
 * builds the holder only when all ten are present. The first absent view stops the search with a
 * NullPointerException naming its id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.SwitchButton;

public final class ItemSceneCallHelpDeviceLayoutBinding implements ViewBinding {
  /**
   * Private root, typed ConstraintLayout because bind casts the received view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogoIcon;

  /**
   * Typed SwitchButton, so the view at sb_enable_status is cast to that class when bind assigns
   * it; any other class throws ClassCastException.
   */
  @NonNull
  public final SwitchButton sbEnableStatus;

  @NonNull
  public final TextView tvActionKey;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvDeviceDesc;

  @NonNull
  public final TextView tvEnableText;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvUpdateVersionTip;

  @NonNull
  public final View viewBottomLine;

  /**
   * Like viewBottomLine, a plain View: any class at view_guide_line passes, and only its presence
   * is checked.
   */
  @NonNull
  public final View viewGuideLine;

  private ItemSceneCallHelpDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLogoIcon, @NonNull SwitchButton sbEnableStatus,
      @NonNull TextView tvActionKey, @NonNull TextView tvActionName, @NonNull TextView tvDeviceDesc,
      @NonNull TextView tvEnableText, @NonNull TextView tvTitleName,
      @NonNull TextView tvUpdateVersionTip, @NonNull View viewBottomLine,
      @NonNull View viewGuideLine) {
    this.rootView = rootView;
    this.ivLogoIcon = ivLogoIcon;
    this.sbEnableStatus = sbEnableStatus;
    this.tvActionKey = tvActionKey;
    this.tvActionName = tvActionName;
    this.tvDeviceDesc = tvDeviceDesc;
    this.tvEnableText = tvEnableText;
    this.tvTitleName = tvTitleName;
    this.tvUpdateVersionTip = tvUpdateVersionTip;
    this.viewBottomLine = viewBottomLine;
    this.viewGuideLine = viewGuideLine;
  }

  /**
   * Covariant override of ViewBinding.getRoot, letting callers use the root as a ConstraintLayout
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneCallHelpDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneCallHelpDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item's root for bind. A non-null parent
    // only supplies layout params, and an attachToParent of true requires one.
    View root = inflater.inflate(R.layout.item_scene_call_help_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneCallHelpDeviceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it on the failed view. For example, a
      // missing tv_enable_text stops the search before tv_title_name and is the id named.
      id = R.id.iv_logo_icon;
      ImageView ivLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      id = R.id.sb_enable_status;
      SwitchButton sbEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (sbEnableStatus == null) {
        break missingId;
      }

      id = R.id.tv_action_key;
      TextView tvActionKey = ViewBindings.findChildViewById(rootView, id);
      if (tvActionKey == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_device_desc;
      TextView tvDeviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDesc == null) {
        break missingId;
      }

      id = R.id.tv_enable_text;
      TextView tvEnableText = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableText == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_update_version_tip;
      TextView tvUpdateVersionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersionTip == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = R.id.view_guide_line;
      View viewGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideLine == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemSceneCallHelpDeviceLayoutBinding((ConstraintLayout) rootView, ivLogoIcon,
          sbEnableStatus, tvActionKey, tvActionName, tvDeviceDesc, tvEnableText, tvTitleName,
          tvUpdateVersionTip, viewBottomLine, viewGuideLine);
    }
    // getResourceName gives the failing id's package:type/entry name for the message, and throws
    // Resources.NotFoundException if these resources lack the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
