/*
 * Binds dialog_scene_call_help_config to typed references for its cancel and confirm buttons, the
 * bottom row, a RecyclerView and two text views. inflate builds the tree and delegates to bind,
 * which resolves each child once so the fields can be used without repeated lookups. bind throws
 * on the first missing id instead of returning a partly filled object.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class DialogSceneCallHelpConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDialogCancel;

  @NonNull
  public final MaterialButton btnDialogConfirm;

  @NonNull
  public final LinearLayout llBottomLayout;

  /**
   * No adapter is set here, so the list stays empty until a caller attaches one.
   */
  @NonNull
  public final RecyclerView rvSelectType;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTitle;

  private DialogSceneCallHelpConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDialogCancel, @NonNull MaterialButton btnDialogConfirm,
      @NonNull LinearLayout llBottomLayout, @NonNull RecyclerView rvSelectType,
      @NonNull TextView tvDeviceName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogConfirm = btnDialogConfirm;
    this.llBottomLayout = llBottomLayout;
    this.rvSelectType = rvSelectType;
    this.tvDeviceName = tvDeviceName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneCallHelpConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, which leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneCallHelpConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent derive the root's layout parameters while
    // the root view itself is still returned.
    View root = inflater.inflate(R.layout.dialog_scene_call_help_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneCallHelpConfigBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all lookup failures: any break skips the constructor
    // call and falls through to the exception below.
    missingId: {
      id = R.id.btn_dialog_cancel;
      // findChildViewById searches the root's descendants, not the root itself, and its unchecked
      // generic cast means a view of the wrong class under this id throws ClassCastException here.
      MaterialButton btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_confirm;
      MaterialButton btnDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogConfirm == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.rv_select_type;
      RecyclerView rvSelectType = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectType == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSceneCallHelpConfigBinding((LinearLayout) rootView, btnDialogCancel,
          btnDialogConfirm, llBottomLayout, rvSelectType, tvDeviceName, tvTitle);
    }
    // For example, a missing rv_select_type yields a message ending in its
    // package:id/rv_select_type resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
