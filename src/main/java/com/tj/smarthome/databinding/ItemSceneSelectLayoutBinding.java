/*
 * Gives typed access to the item_scene_select_layout resource, whose root is a ConstraintLayout.
 * The inflate overloads build the view tree and pass it to bind. bind looks up three children and
 * either returns a complete binding or throws naming the first missing id. A new binding is
 * created per bind call, and getRoot returns the root it was built from.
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

public final class ItemSceneSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImageNext;

  @NonNull
  public final TextView tvSceneName;

  /**
   * Typed as plain View, so any widget class carrying view_bottom_line satisfies the lookup.
   */
  @NonNull
  public final View viewBottomLine;

  /**
   * Private; bind is the only caller and passes only views it has already null-checked.
   */
  private ItemSceneSelectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImageNext, @NonNull TextView tvSceneName,
      @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.ivImageNext = ivImageNext;
    this.tvSceneName = tvSceneName;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind receives the inflated root; when attachToParent is
    // true, parent must be non-null for the addView step.
    View root = inflater.inflate(R.layout.item_scene_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneSelectLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order iv_image_next, tv_scene_name, view_bottom_line decides which id is reported when
    // more than one is absent.
    missingId: {
      id = R.id.iv_image_next;
      ImageView ivImageNext = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNext == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type.
      return new ItemSceneSelectLayoutBinding((ConstraintLayout) rootView, ivImageNext, tvSceneName,
          viewBottomLine);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
