/*
 * Binds the layout activity_device_countdown, whose only required child is a FrameLayout
 * container, flContainerCountdown, under a LinearLayout root. inflate builds the tree, and bind
 * checks that the container exists before creating the binding, so both fields are non-null once
 * an instance exists.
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

public final class ActivityDeviceCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainerCountdown;

  private ActivityDeviceCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainerCountdown) {
    this.rootView = rootView;
    this.flContainerCountdown = flContainerCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument here only supplies layout params. Attaching is done by the explicit
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceCountdownBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the id of the first lookup that fails.
    int id;
    missingId: {
      id = R.id.fl_container_countdown;
      FrameLayout flContainerCountdown = ViewBindings.findChildViewById(rootView, id);
      if (flContainerCountdown == null) {
        break missingId;
      }

      return new ActivityDeviceCountdownBinding((LinearLayout) rootView, flContainerCountdown);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
