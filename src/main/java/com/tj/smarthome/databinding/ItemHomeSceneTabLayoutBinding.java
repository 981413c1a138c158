/*
 * Holds typed references to the views of item_home_scene_tab_layout. The inflate overloads create
 * the tree and pass its root to bind, which finds three required children, throws naming the first
 * one absent, and otherwise builds the instance. sclRootLayout is not searched for: it is the root
 * view itself, so it and getRoot return the same object.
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

public final class ItemHomeSceneTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivExecuteScene;

  @NonNull
  public final ShapeConstraintLayout sclRootLayout;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvSceneName;

  private ItemHomeSceneTabLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivExecuteScene, @NonNull ShapeConstraintLayout sclRootLayout,
      @NonNull TextView tvLocationName, @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.ivExecuteScene = ivExecuteScene;
    this.sclRootLayout = sclRootLayout;
    this.tvLocationName = tvLocationName;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSceneTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is left unattached and is not given
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSceneTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflating, not by the inflater; a true value with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_home_scene_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSceneTabLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in field order and the first missing view ends the block, so only that one is
    // reported even if later ones are also absent.
    missingId: {
      id = R.id.iv_execute_scene;
      ImageView ivExecuteScene = ViewBindings.findChildViewById(rootView, id);
      if (ivExecuteScene == null) {
        break missingId;
      }

      // The root is used as is, with no lookup, so this step cannot break out and leaves id
      // untouched; the cast throws ClassCastException if the root is another type.
      ShapeConstraintLayout sclRootLayout = (ShapeConstraintLayout) rootView;

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      return new ItemHomeSceneTabLayoutBinding((ShapeConstraintLayout) rootView, ivExecuteScene,
          sclRootLayout, tvLocationName, tvSceneName);
    }
    // Converts the id of the failed lookup into its resource name for the message; when only
    // tv_scene_name is absent, that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
