/*
 * Binds the three child views of item_location_name_nanager_layout, rooted in a
 * ShapeConstraintLayout, to final fields. Either inflate overload builds the tree and calls bind.
 * bind searches for each child in turn and returns a new instance only when all three are found.
 * Otherwise it throws with the resource name of the first one missing.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.tj.smarthome.R;

public final class ItemLocationNameNanagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final ImageView ivNameDelete;

  @NonNull
  public final TextView tvLocationName;

  private ItemLocationNameNanagerLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivMenuIcon, @NonNull ImageView ivNameDelete,
      @NonNull TextView tvLocationName) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.ivNameDelete = ivNameDelete;
    this.tvLocationName = tvLocationName;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationNameNanagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationNameNanagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so inflate returns this layout's root; attaching happens
    // afterwards through addView, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_location_name_nanager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationNameNanagerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // On a null lookup the break skips straight to the error path with id still naming that
    // lookup; later views are not checked.
    missingId: {
      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.iv_name_delete;
      ImageView ivNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivNameDelete == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ShapeConstraintLayout.
      return new ItemLocationNameNanagerLayoutBinding((ShapeConstraintLayout) rootView, ivMenuIcon,
          ivNameDelete, tvLocationName);
    }
    // For example, if the delete icon is absent, id holds R.id.iv_name_delete and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
