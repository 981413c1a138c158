/*
 * Binds the checkbox and location name views of item_ota_location_select_layout, rooted in a
 * ShapeLinearLayout. Either inflate overload builds the tree and hands its root to bind. bind
 * returns an instance only when both children are found, and otherwise throws naming the first one
 * missing.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class ItemOtaLocationSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvLocationName;

  private ItemOtaLocationSelectLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView tvLocationName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvLocationName = tvLocationName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtaLocationSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtaLocationSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is this layout's root; addView does the attaching
    // when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ota_location_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtaLocationSelectLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out with id still set to it, so the exception below names the view that
    // was not found.
    missingId: {
      // This lookup uses the id checkBox, a separate resource id from check_box; a layout whose
      // checkbox uses the other spelling fails here.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      // The root must be a ShapeLinearLayout, or the cast throws ClassCastException.
      return new ItemOtaLocationSelectLayoutBinding((ShapeLinearLayout) rootView, checkBox,
          tvLocationName);
    }
    // The failed id becomes its resource name, such as the package:id/tv_location_name form when
    // the name view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
