/*
 * Ties the reconnect screen layout to typed fields for its connection state text, progress
 * container and progress bar. inflate builds the layout and passes its root to bind, which checks
 * the three ids in field order and stops at the first missing one. On success the root is cast to
 * ConstraintLayout and the views are stored once, so later reads need no null checks.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class ActivityReconnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectionState;

  @NonNull
  public final LinearLayout connectivityProgressContainer;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityReconnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectionState,
      @NonNull LinearLayout connectivityProgressContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.connectionState = connectionState;
    this.connectivityProgressContainer = connectivityProgressContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Attaching happens below so that the returned
    // binding wraps this layout's root, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_reconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReconnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.connection_state;
      TextView connectionState = ViewBindings.findChildViewById(rootView, id);
      if (connectionState == null) {
        break missingId;
      }

      id = R.id.connectivity_progress_container;
      // The container and the bar are looked up separately, so the bar is required even if it sits
      // inside the container.
      LinearLayout connectivityProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectivityProgressContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityReconnectBinding((ConstraintLayout) rootView, connectionState,
          connectivityProgressContainer, progressBar);
    }
    // For example, if the layout has connection_state but no connectivity_progress_container, id
    // holds that container's id here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
