/*
 * Binds the dialog layout R.layout.dialog_ac_brand_match_layout, whose ShapeLinearLayout root
 * holds two MaterialButtons, btn_cancel_dabml and btn_confirm_dabml. bind finds the two buttons by
 * id, reuses the root as the constraintView field, and constructs the binding. inflate only builds
 * the tree and defers to bind.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class DialogAcBrandMatchLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancelDabml;

  @NonNull
  public final MaterialButton btnConfirmDabml;

  /**
   * Always the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final ShapeLinearLayout constraintView;

  private DialogAcBrandMatchLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull MaterialButton btnCancelDabml, @NonNull MaterialButton btnConfirmDabml,
      @NonNull ShapeLinearLayout constraintView) {
    this.rootView = rootView;
    this.btnCancelDabml = btnCancelDabml;
    this.btnConfirmDabml = btnConfirmDabml;
    this.constraintView = constraintView;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcBrandMatchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcBrandMatchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps bind's argument the dialog root itself.
    View root = inflater.inflate(R.layout.dialog_ac_brand_match_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcBrandMatchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cancel button is checked first, so if both buttons are missing the error names
      // btn_cancel_dabml.
      id = R.id.btn_cancel_dabml;
      MaterialButton btnCancelDabml = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDabml == null) {
        break missingId;
      }

      id = R.id.btn_confirm_dabml;
      MaterialButton btnConfirmDabml = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDabml == null) {
        break missingId;
      }

      // No lookup is made for constraintView; the root is cast and reused. This step cannot break
      // out to the error path, but a root that is not a ShapeLinearLayout throws
      // ClassCastException.
      ShapeLinearLayout constraintView = (ShapeLinearLayout) rootView;

      return new DialogAcBrandMatchLayoutBinding((ShapeLinearLayout) rootView, btnCancelDabml,
          btnConfirmDabml, constraintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
