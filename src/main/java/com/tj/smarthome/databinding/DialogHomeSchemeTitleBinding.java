/*
 * Binds the dialog_home_scheme_title layout, whose ShapeLinearLayout root holds a RecyclerView and
 * a ShapeRelativeLayout header. The inflate overloads build the tree from the layout resource and
 * pass it to bind, which fetches both children by ID. Callers get a binding only when every view
 * exists.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;

public final class DialogHomeSchemeTitleBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeRelativeLayout rlHeadLayout;

  private DialogHomeSchemeTitleBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ShapeRelativeLayout rlHeadLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rlHeadLayout = rlHeadLayout;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeSchemeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not applied, since the inflater has no
    // container to build layout params from. The caller must supply params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeSchemeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_scheme_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeSchemeTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // The lookup covers only views below rootView. If recycler_view is missing, id still holds
      // R.id.recycler_view, and the exception text names that resource in the form
      // package:id/recycler_view.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_head_layout;
      ShapeRelativeLayout rlHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadLayout == null) {
        break missingId;
      }

      return new DialogHomeSchemeTitleBinding((ShapeLinearLayout) rootView, recyclerView,
          rlHeadLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
