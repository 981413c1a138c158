/*
 * Binds the mesh-matching screen: a LinearLayout root holding a ShapeButton and a RecyclerView.
 * inflate builds the tree and calls bind. bind checks both IDs in order, button first, and only
 * then constructs the binding, so both public fields are set and non-null.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.tj.smarthome.R;

public final class ActivityMatchMeshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnMatchStatus;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMatchMeshBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnMatchStatus, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnMatchStatus = btnMatchStatus;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchMeshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and only the addView below attaches it. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_match_mesh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchMeshBinding bind(@NonNull View rootView) {
    int id;
    // If btn_match_status is absent, the break leaves id on it and recycler_view is never looked
    // up, so only the first missing ID appears in the error.
    missingId: {
      id = R.id.btn_match_status;
      ShapeButton btnMatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchStatus == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityMatchMeshBinding((LinearLayout) rootView, btnMatchStatus, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
