/*
 * Binds the layout activity_device_electricity_quantity, exposing an MPAndroidChart BarChart and
 * the tvTotalDian TextView beneath a LinearLayout root. The one-argument inflate delegates with no
 * parent and no attach. The three-argument form inflates, optionally adds the root to parent, then
 * hands it to bind, which looks up barChart before tvTotalDian and returns a binding only if both
 * exist.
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

import com.github.mikephil.charting.charts.BarChart;
import com.tj.smarthome.R;

public final class ActivityDeviceElectricityQuantityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView tvTotalDian;

  /**
   * Stores views that bind has already verified; callers get instances only through bind or
   * inflate.
   */
  private ActivityDeviceElectricityQuantityBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart barChart, @NonNull TextView tvTotalDian) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.tvTotalDian = tvTotalDian;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceElectricityQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root's layout_ attributes have no container to produce
    // layout params from, so a caller that adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceElectricityQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_electricity_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceElectricityQuantityBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the id of the first lookup that fails.
    int id;
    missingId: {
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.tv_total_dian;
      TextView tvTotalDian = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDian == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, so barChart and tvTotalDian are never
      // null in the result.
      return new ActivityDeviceElectricityQuantityBinding((LinearLayout) rootView, barChart,
          tvTotalDian);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
