/*
 * Binds the dialog_ota_location_select layout: a title TextView, a RecyclerView and a single
 * confirm MaterialButton under a ShapeLinearLayout root, with no cancel button among the bound
 * views. Both inflate overloads build the tree and hand it to bind. bind resolves recycler_view,
 * stv_confirm and tv_title_name in that order, then returns the binding or throws for the first
 * missing one.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class DialogOtaLocationSelectBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * The binding only holds this reference; setting an adapter and layout manager is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton stvConfirm;

  @NonNull
  public final TextView tvTitleName;

  private DialogOtaLocationSelectBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton stvConfirm,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stvConfirm = stvConfirm;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtaLocationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout_ attributes go unused until
    // the caller adds it with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtaLocationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ota_location_select, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtaLocationSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stv_confirm;
      MaterialButton stvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (stvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The cast requires a ShapeLinearLayout root, or it throws ClassCastException.
      return new DialogOtaLocationSelectBinding((ShapeLinearLayout) rootView, recyclerView,
          stvConfirm, tvTitleName);
    }
    // For example, a layout lacking stv_confirm gives a message ending in package:id/stv_confirm,
    // and tv_title_name is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
