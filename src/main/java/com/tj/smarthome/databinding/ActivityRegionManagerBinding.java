/*
 * Wraps the region manager screen layout, whose root LinearLayout is the only view it exposes.
 * inflate builds the layout and hands the root to bind, which checks no child ids and just casts
 * the root.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.R;

public final class ActivityRegionManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityRegionManagerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_region_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionManagerBinding bind(@NonNull View rootView) {
    // With no child views to look up, this null check is the only validation. It throws
    // NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityRegionManagerBinding((LinearLayout) rootView);
  }
}
