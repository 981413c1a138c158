/*
 * Binds the layout activity_device_timer_task, whose single required child is a SwipeRecyclerView,
 * rvTimerTask, beneath a LinearLayout root. inflate creates the tree, and bind confirms the list
 * exists before building the binding, so rvTimerTask is non-null in any instance.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityDeviceTimerTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRecyclerView rvTimerTask;

  private ActivityDeviceTimerTaskBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView rvTimerTask) {
    this.rootView = rootView;
    this.rvTimerTask = rvTimerTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceTimerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTimerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the add below calls addView on
    // it directly.
    View root = inflater.inflate(R.layout.activity_device_timer_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTimerTaskBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the id of the first lookup that fails.
    int id;
    missingId: {
      id = R.id.rv_timer_task;
      SwipeRecyclerView rvTimerTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTimerTask == null) {
        break missingId;
      }

      // rvTimerTask is typed as SwipeRecyclerView, so the element with id rv_timer_task must be
      // that class or a subclass; otherwise the assignment from the generic lookup fails with
      // ClassCastException.
      return new ActivityDeviceTimerTaskBinding((LinearLayout) rootView, rvTimerTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
