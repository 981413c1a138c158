/*
 * Inflates the OTA version update item layout and gathers eleven of its child views into one
 * holder whose final fields are set once. Both inflate overloads end in bind, which can also be
 * called on a view inflated elsewhere. bind looks the views up in a fixed order and builds the
 * holder only when all are found. Otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MyScrollView;

public final class ItemOtaVersionUpdateLayoutBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, kept private and handed out only by getRoot. Its LinearLayout
   * type matches the cast that bind applies to the root it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flProgressLayout;

  @NonNull
  public final ImageView ivUpdateStatusTip;

  @NonNull
  public final LinearLayout llShowLogcat;

  @NonNull
  public final ProgressBar pbUpdateProgress;

  @NonNull
  public final MyScrollView scrollview;

  @NonNull
  public final TextView tvBleName;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvUpdateStatusTip;

  @NonNull
  public final TextView tvUpdateTimeTip;

  @NonNull
  public final TextView tvVersionInfo;

  private ItemOtaVersionUpdateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flProgressLayout, @NonNull ImageView ivUpdateStatusTip,
      @NonNull LinearLayout llShowLogcat, @NonNull ProgressBar pbUpdateProgress,
      @NonNull MyScrollView scrollview, @NonNull TextView tvBleName, @NonNull TextView tvTitleName,
      @NonNull TextView tvTypeName, @NonNull TextView tvUpdateStatusTip,
      @NonNull TextView tvUpdateTimeTip, @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.flProgressLayout = flProgressLayout;
    this.ivUpdateStatusTip = ivUpdateStatusTip;
    this.llShowLogcat = llShowLogcat;
    this.pbUpdateProgress = pbUpdateProgress;
    this.scrollview = scrollview;
    this.tvBleName = tvBleName;
    this.tvTitleName = tvTitleName;
    this.tvTypeName = tvTypeName;
    this.tvUpdateStatusTip = tvUpdateStatusTip;
    this.tvUpdateTimeTip = tvUpdateTimeTip;
    this.tvVersionInfo = tvVersionInfo;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtaVersionUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtaVersionUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. A non-null parent here only
    // supplies layout params, and the inflater then returns the item's own root rather than the
    // parent; that root is the view bind must receive.
    View root = inflater.inflate(R.layout.item_ota_version_update_layout, parent, false);
    // An attachToParent of true requires a non-null parent; the root becomes its last child before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtaVersionUpdateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Each id is stored in id before its lookup, so a break leaves id on the view that failed.
      // For example, if tv_type_name is absent, the lookups from tv_update_status_tip on are
      // skipped and the error names tv_type_name.
      id = R.id.fl_progress_layout;
      FrameLayout flProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (flProgressLayout == null) {
        break missingId;
      }

      id = R.id.iv_update_status_tip;
      ImageView ivUpdateStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateStatusTip == null) {
        break missingId;
      }

      id = R.id.ll_show_logcat;
      LinearLayout llShowLogcat = ViewBindings.findChildViewById(rootView, id);
      if (llShowLogcat == null) {
        break missingId;
      }

      id = R.id.pb_update_progress;
      ProgressBar pbUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateProgress == null) {
        break missingId;
      }

      id = R.id.scrollview;
      MyScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_ble_name;
      TextView tvBleName = ViewBindings.findChildViewById(rootView, id);
      if (tvBleName == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.tv_update_status_tip;
      TextView tvUpdateStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateStatusTip == null) {
        break missingId;
      }

      id = R.id.tv_update_time_tip;
      TextView tvUpdateTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTimeTip == null) {
        break missingId;
      }

      id = R.id.tv_version_info;
      TextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the root passed to bind
      // to be a LinearLayout and throws ClassCastException for any other type.
      return new ItemOtaVersionUpdateLayoutBinding((LinearLayout) rootView, flProgressLayout,
          ivUpdateStatusTip, llShowLogcat, pbUpdateProgress, scrollview, tvBleName, tvTitleName,
          tvTypeName, tvUpdateStatusTip, tvUpdateTimeTip, tvVersionInfo);
    }
    // Only a break reaches here. getResourceName turns the numeric id into a readable name of the
    // form package:type/entry for the message, and itself throws Resources.NotFoundException if
    // the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
