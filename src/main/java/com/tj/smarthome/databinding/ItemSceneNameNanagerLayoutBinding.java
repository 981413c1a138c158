/*
 * Gives typed access to the item_scene_name_nanager_layout resource, whose root is a
 * ShapeConstraintLayout. Both inflate overloads build the tree and pass it to bind. bind looks up
 * three children in order and returns a binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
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

public final class ItemSceneNameNanagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final ImageView ivNameDelete;

  @NonNull
  public final TextView tvSceneName;

  /**
   * Private, so the only way to get an instance is through bind, after its null checks.
   */
  private ItemSceneNameNanagerLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivMenuIcon, @NonNull ImageView ivNameDelete,
      @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.ivNameDelete = ivNameDelete;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneNameNanagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneNameNanagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView is done separately, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_scene_name_nanager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneNameNanagerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in the order iv_menu_icon, iv_name_delete, tv_scene_name. For example, if the
    // last two are both absent, the message names iv_name_delete.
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

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ShapeConstraintLayout, even if
      // all children were found.
      return new ItemSceneNameNanagerLayoutBinding((ShapeConstraintLayout) rootView, ivMenuIcon,
          ivNameDelete, tvSceneName);
    }
    // Reached only after a break, with id set to the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
