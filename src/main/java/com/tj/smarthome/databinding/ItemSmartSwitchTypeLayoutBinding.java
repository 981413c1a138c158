/*
 * Wraps the view tree inflated from item_smart_switch_type_layout, whose root must be a
 * FrameLayout, and exposes its one required child ImageView as a final field. Callers either use
 * one of the two inflate overloads, both of which end in bind, or call bind on a view they already
 * hold. bind throws if the child id is absent, so every instance has non-null fields.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class ItemSmartSwitchTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewKey;

  private ItemSmartSwitchTypeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewKey) {
    this.rootView = rootView;
    this.imageViewKey = imageViewKey;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartSwitchTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartSwitchTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent without adding the view. The add, if wanted, happens next, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_smart_switch_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartSwitchTypeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.image_view_key;
      ImageView imageViewKey = ViewBindings.findChildViewById(rootView, id);
      if (imageViewKey == null) {
        break missingId;
      }

      return new ItemSmartSwitchTypeLayoutBinding((FrameLayout) rootView, imageViewKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
