/*
 * Binds the dialog_mesh_config_progress_layout layout, a plain LinearLayout root with a
 * ProgressBar and a TextView for the progress message. Every entry point ends in bind, which looks
 * up the two IDs. It returns a binding only when both exist, and otherwise throws with the missing
 * ID's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class DialogMeshConfigProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgressMessage;

  private DialogMeshConfigProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvProgressMessage) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvProgressMessage = tvProgressMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout, matching the root type that the cast in bind requires.
    return rootView;
  }

  @NonNull
  public static DialogMeshConfigProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeshConfigProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mesh_config_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeshConfigProgressLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the ID that was not found.
    int id;
    missingId: {
      // Since progress_bar is checked first, a layout missing both views reports progress_bar. The
      // search looks only below rootView, not at rootView itself.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress_message;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      // Needs the layout's root to be a LinearLayout or a subclass; any other type throws
      // ClassCastException here.
      return new DialogMeshConfigProgressLayoutBinding((LinearLayout) rootView, progressBar,
          tvProgressMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
