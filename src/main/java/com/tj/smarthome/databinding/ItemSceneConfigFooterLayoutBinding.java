/*
 * Gives typed access to the item_scene_config_footer_layout resource, whose root is a
 * ShapeLinearLayout. The inflate overloads build the tree and pass it to bind. bind needs only one
 * child lookup, head_tv_text, and throws with that id's name if it is absent.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class ItemSceneConfigFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final ShapeLinearLayout addLocationView;

  @NonNull
  public final TextView headTvText;

  private ItemSceneConfigFooterLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeLinearLayout addLocationView, @NonNull TextView headTvText) {
    this.rootView = rootView;
    this.addLocationView = addLocationView;
    this.headTvText = headTvText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneConfigFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneConfigFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation, so bind receives the inflated root rather than the
    // parent; a parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_scene_config_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneConfigFooterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Only head_tv_text can cause the missing-view exception, since addLocationView is taken from
    // the root without a lookup.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before head_tv_text is checked.
      ShapeLinearLayout addLocationView = (ShapeLinearLayout) rootView;

      id = R.id.head_tv_text;
      TextView headTvText = ViewBindings.findChildViewById(rootView, id);
      if (headTvText == null) {
        break missingId;
      }

      return new ItemSceneConfigFooterLayoutBinding((ShapeLinearLayout) rootView, addLocationView,
          headTvText);
    }
    // getResourceName converts the failed id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
