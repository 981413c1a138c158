/*
 * Wraps the views of the OTA check-version screen layout so callers reach the update button, the
 * list and the refresh container as typed fields instead of repeated id lookups. An inflate call
 * builds the layout and hands its root to bind. bind finds each required child by id and only then
 * runs the private constructor, so every public field is set once and is never null. getRoot
 * returns the LinearLayout that the layout is expected to have at its top.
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

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.RecyclerViewInEmpty;

public final class ActivityOtaCheckVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnStartUpdate;

  @NonNull
  public final RecyclerViewInEmpty recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private ActivityOtaCheckVersionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnStartUpdate, @NonNull RecyclerViewInEmpty recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.btnStartUpdate = btnStartUpdate;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaCheckVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaCheckVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left to
    // the check below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ota_check_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaCheckVersionBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_start_update;
      // The lookups run in this order and stop at the first miss, so if both the list and the
      // refresh layout are absent the error names only recycler_view.
      MaterialButton btnStartUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpdate == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerViewInEmpty recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new ActivityOtaCheckVersionBinding((LinearLayout) rootView, btnStartUpdate,
          recyclerView, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
