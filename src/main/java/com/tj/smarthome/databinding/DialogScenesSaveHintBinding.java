/*
 * Binds dialog_scenes_save_hint to its confirm button and error-info text view. inflate builds the
 * view tree, and bind looks up both children. It returns the binding only if both exist; otherwise
 * it throws with the missing id's resource name.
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

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class DialogScenesSaveHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDialogConfirm;

  @NonNull
  public final TextView tvDialogErrorInfo;

  private DialogScenesSaveHintBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDialogConfirm, @NonNull TextView tvDialogErrorInfo) {
    this.rootView = rootView;
    this.btnDialogConfirm = btnDialogConfirm;
    this.tvDialogErrorInfo = tvDialogErrorInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScenesSaveHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's own layout size attributes are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScenesSaveHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the root; attaching is done below only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_scenes_save_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScenesSaveHintBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the error: btn_dialog_confirm is checked first, so if both
    // views are missing the message names it.
    missingId: {
      id = R.id.btn_dialog_confirm;
      MaterialButton btnDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_error_info;
      TextView tvDialogErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogErrorInfo == null) {
        break missingId;
      }

      return new DialogScenesSaveHintBinding((LinearLayout) rootView, btnDialogConfirm,
          tvDialogErrorInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
