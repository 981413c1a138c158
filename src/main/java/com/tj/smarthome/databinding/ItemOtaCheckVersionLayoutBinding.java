/*
 * Gives typed, non-null access to the six child views of item_ota_check_version_layout, under a
 * ConstraintLayout root. The inflate overloads create the tree and pass its root to bind. bind
 * looks up the children in order, throws for the first one absent, and otherwise passes all of
 * them to the private constructor. Fields are final, so each instance stays bound to the one tree
 * it was built from.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MarqueeTextView;

public final class ItemOtaCheckVersionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView ivProductIcon;

  @NonNull
  public final MarqueeTextView tvProductName;

  @NonNull
  public final TextView tvVersionInfo;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionTime;

  private ItemOtaCheckVersionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageView ivProductIcon,
      @NonNull MarqueeTextView tvProductName, @NonNull TextView tvVersionInfo,
      @NonNull TextView tvVersionName, @NonNull TextView tvVersionTime) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivProductIcon = ivProductIcon;
    this.tvProductName = tvProductName;
    this.tvVersionInfo = tvVersionInfo;
    this.tvVersionName = tvVersionName;
    this.tvVersionTime = tvVersionTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtaCheckVersionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent: the root is neither attached nor given a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtaCheckVersionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root, which bind needs; when
    // attachToParent is true the root is added here, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.item_ota_check_version_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtaCheckVersionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // This layout's checkbox uses the id check_box; a layout declaring it under another name
    // breaks out here on the first lookup.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_product_icon;
      ImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      // The assignment casts the found view to MarqueeTextView, so a plain TextView under
      // tv_product_name throws ClassCastException rather than the missing-view error.
      MarqueeTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_version_info;
      TextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_version_time;
      TextView tvVersionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTime == null) {
        break missingId;
      }

      // Reached only after all six lookups return views, so no field is ever null; the root must
      // be a ConstraintLayout or the cast throws.
      return new ItemOtaCheckVersionLayoutBinding((ConstraintLayout) rootView, checkBox,
          ivProductIcon, tvProductName, tvVersionInfo, tvVersionName, tvVersionTime);
    }
    // The id left by the last attempted lookup is the missing one; if tv_version_time alone is
    // absent, the message names tv_version_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
