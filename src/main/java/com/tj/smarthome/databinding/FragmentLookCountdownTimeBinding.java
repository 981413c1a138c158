/*
 * Keeps direct references to the views of the fragment_look_countdown_time layout, so callers can
 * reach the confirm button, the circular progress bar and the two countdown texts without looking
 * them up again. Every instance comes from bind, either called directly on an existing view tree
 * or reached through an inflate overload that builds the tree first. The private constructor sets
 * every reference once, so a binding never changes after it is built. bind fails fast with a
 * NullPointerException naming the first absent id, so a partly filled binding is never returned.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.CircleProgressBar;

public final class FragmentLookCountdownTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final TextView tvCountdownStatus;

  @NonNull
  public final TextView tvCountdownTime;

  private FragmentLookCountdownTimeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull CircleProgressBar progressBar,
      @NonNull TextView tvCountdownStatus, @NonNull TextView tvCountdownTime) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.progressBar = progressBar;
    this.tvCountdownStatus = tvCountdownStatus;
    this.tvCountdownTime = tvCountdownTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookCountdownTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller has to add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookCountdownTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so both paths share one route through bind; the
    // parent, when given, only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_look_countdown_time, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookCountdownTimeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_countdown_status;
      TextView tvCountdownStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownStatus == null) {
        break missingId;
      }

      id = R.id.tv_countdown_time;
      TextView tvCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTime == null) {
        break missingId;
      }

      return new FragmentLookCountdownTimeBinding((LinearLayout) rootView, btnConfirm, progressBar,
          tvCountdownStatus, tvCountdownTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
