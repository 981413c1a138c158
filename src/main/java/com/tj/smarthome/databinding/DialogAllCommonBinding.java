/*
 * Binds the shared dialog layout R.layout.dialog_all_common: a ShapeLinearLayout root with cancel
 * and confirm MaterialButtons, a LinearLayout, description and title TextViews, and a plain View,
 * view_title_zhanwei. Callers either inflate through inflate, which forwards to bind, or call bind
 * on an existing root. bind checks the six ids in field order and constructs the binding only when
 * every view exists, so all public fields are non-null afterwards.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class DialogAllCommonBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final MaterialButton btnDialogCancel;

  @NonNull
  public final MaterialButton btnDialogConfirm;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any widget type carrying this id satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View viewTitleZhanwei;

  private DialogAllCommonBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull MaterialButton btnDialogCancel, @NonNull MaterialButton btnDialogConfirm,
      @NonNull LinearLayout llBottomLayout, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull View viewTitleZhanwei) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogConfirm = btnDialogConfirm;
    this.llBottomLayout = llBottomLayout;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewTitleZhanwei = viewTitleZhanwei;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; use the three-argument form to get parent-based layout params or to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the dialog root rather than a parent because attachToRoot is false.
    View root = inflater.inflate(R.layout.dialog_all_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllCommonBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this block with id set to that view's id. For
    // example, a layout lacking only tv_title still passes the first four checks and then reports
    // tv_title.
    missingId: {
      id = R.id.btn_dialog_cancel;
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_title_zhanwei;
      View viewTitleZhanwei = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleZhanwei == null) {
        break missingId;
      }

      return new DialogAllCommonBinding((ShapeLinearLayout) rootView, btnDialogCancel,
          btnDialogConfirm, llBottomLayout, tvDesc, tvTitle, viewTitleZhanwei);
    }
    // Resolves the missing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
