/*
 * Binds the alarm message query layout: a LinearLayout root with a FrameLayout container. inflate
 * creates the view tree, and bind resolves the container, throwing if it is missing. Callers then
 * get direct typed access to the container without further lookups.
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

public final class ActivityAlarmMessageQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainerAlarm;

  private ActivityAlarmMessageQueryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainerAlarm) {
    this.rootView = rootView;
    this.flContainerAlarm = flContainerAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmMessageQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmMessageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. The parent, if given, only
    // supplies layout params, and attaching below requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_alarm_message_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmMessageQueryBinding bind(@NonNull View rootView) {
    int id;
    // If the container lookup returns null, control leaves the block with id still set, and the
    // error path names that id.
    missingId: {
      id = R.id.fl_container_alarm;
      FrameLayout flContainerAlarm = ViewBindings.findChildViewById(rootView, id);
      if (flContainerAlarm == null) {
        break missingId;
      }

      return new ActivityAlarmMessageQueryBinding((LinearLayout) rootView, flContainerAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
