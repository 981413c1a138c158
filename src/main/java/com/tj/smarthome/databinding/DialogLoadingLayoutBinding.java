/*
 * Binds the dialog_loading_layout layout, a ShapeLinearLayout root holding a ProgressBar and a
 * TextView for the loading text. Callers can inflate it with or without a parent, or wrap an
 * existing tree with bind. Every path ends in bind, which either yields a binding with both views
 * or throws.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class DialogLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoadingProgress;

  @NonNull
  public final TextView tvLoadingText;

  private DialogLoadingLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ProgressBar pbLoadingProgress, @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.pbLoadingProgress = pbLoadingProgress;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    // Returns the root with its concrete ShapeLinearLayout type rather than plain View, so callers
    // can use its methods without casting.
    return rootView;
  }

  @NonNull
  public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the ID that was not found.
    int id;
    missingId: {
      // The progress bar is checked first, so if both views are missing the message names
      // pb_loading_progress, not tv_loading_text.
      id = R.id.pb_loading_progress;
      ProgressBar pbLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // The root must itself be a ShapeLinearLayout, or this cast throws ClassCastException.
      return new DialogLoadingLayoutBinding((ShapeLinearLayout) rootView, pbLoadingProgress,
          tvLoadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
