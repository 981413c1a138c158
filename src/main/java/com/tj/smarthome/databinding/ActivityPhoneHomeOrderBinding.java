/*
 * Gives typed access to the single frame container of the phone home order screen layout. inflate
 * builds the layout and passes it to bind, which requires fl_container_order to exist under the
 * root and casts the root to LinearLayout before storing both.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class ActivityPhoneHomeOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainerOrder;

  private ActivityPhoneHomeOrderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainerOrder) {
    this.rootView = rootView;
    this.flContainerOrder = flContainerOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneHomeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneHomeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps bind working on the layout
    // root itself rather than on the parent, which is what inflate would return if it attached.
    View root = inflater.inflate(R.layout.activity_phone_home_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneHomeOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.fl_container_order;
      // Only one view is required, so the id in the error can only be fl_container_order.
      FrameLayout flContainerOrder = ViewBindings.findChildViewById(rootView, id);
      if (flContainerOrder == null) {
        break missingId;
      }

      return new ActivityPhoneHomeOrderBinding((LinearLayout) rootView, flContainerOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
