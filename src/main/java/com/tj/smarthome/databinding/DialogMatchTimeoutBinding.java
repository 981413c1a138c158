/*
 * Binds the dialog_match_timeout layout: a description TextView plus cancel and continue-config
 * MaterialButtons inside a ShapeLinearLayout root. The inflate overloads create the tree and pass
 * it to bind. bind finds the three views by ID and returns a binding, or throws a
 * NullPointerException naming the first absent one.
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

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class DialogMatchTimeoutBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvContinueConfig;

  @NonNull
  public final TextView tvDesc;

  private DialogMatchTimeoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull MaterialButton stvCancel, @NonNull MaterialButton stvContinueConfig,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.stvCancel = stvCancel;
    this.stvContinueConfig = stvContinueConfig;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attachToParent is false, so the root's layout_ attributes can
    // be turned into params for that parent type.
    View root = inflater.inflate(R.layout.dialog_match_timeout, parent, false);
    if (attachToParent) {
      // Reached only for a true flag; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchTimeoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.stv_cancel;
      MaterialButton stvCancel = ViewBindings.findChildViewById(rootView, id);
      if (stvCancel == null) {
        break missingId;
      }

      id = R.id.stv_continue_config;
      MaterialButton stvContinueConfig = ViewBindings.findChildViewById(rootView, id);
      if (stvContinueConfig == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // All three views exist at this point, but the root cast still fails with ClassCastException
      // if the layout's root is not a ShapeLinearLayout.
      return new DialogMatchTimeoutBinding((ShapeLinearLayout) rootView, stvCancel,
          stvContinueConfig, tvDesc);
    }
    // For a missing tv_desc this yields a name of the form package:id/tv_desc, which is appended
    // to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
