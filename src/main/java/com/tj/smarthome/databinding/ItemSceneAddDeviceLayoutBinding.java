/*
 * Inflates the scene add-device item layout and gathers five of its child views into one holder.
 * inflate always hands the new root to bind, which returns the holder only when every view is
 * present. Otherwise bind throws a NullPointerException naming the first absent id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class ItemSceneAddDeviceLayoutBinding implements ViewBinding {
  /**
   * Root of the item, typed ConstraintLayout to match both the cast in bind and the return type of
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final TextView tvDescName;

  @NonNull
  public final TextView tvTitleName;

  /**
   * A plain View, so the lookup checks only that some view carries view_bottom_line, not its
   * class.
   */
  @NonNull
  public final View viewBottomLine;

  private ItemSceneAddDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull LinearLayout llContentLayout,
      @NonNull TextView tvDescName, @NonNull TextView tvTitleName, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.llContentLayout = llContentLayout;
    this.tvDescName = tvDescName;
    this.tvTitleName = tvTitleName;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneAddDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneAddDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only sets layout params. When attachToParent is true the parent must
    // be non-null, and the root is then added as its last child.
    View root = inflater.inflate(R.layout.item_scene_add_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneAddDeviceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // The order of checks fixes which id is reported. If both tv_desc_name and view_bottom_line
      // are missing, id stops at tv_desc_name.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc_name;
      TextView tvDescName = ViewBindings.findChildViewById(rootView, id);
      if (tvDescName == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here, after all
      // five views were found.
      return new ItemSceneAddDeviceLayoutBinding((ConstraintLayout) rootView, checkBox,
          llContentLayout, tvDescName, tvTitleName, viewBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
