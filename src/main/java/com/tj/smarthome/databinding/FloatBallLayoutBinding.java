/*
 * Wraps the float_ball_layout root as a FrameLayout without binding any child views, so bind
 * checks nothing beyond the root itself.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.R;

public final class FloatBallLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FloatBallLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatBallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatBallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.float_ball_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatBallLayoutBinding bind(@NonNull View rootView) {
    // No child lookups exist here, so the only check is this explicit null test on the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new FloatBallLayoutBinding((FrameLayout) rootView);
  }
}
