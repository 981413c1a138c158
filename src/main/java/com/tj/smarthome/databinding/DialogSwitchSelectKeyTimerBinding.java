/*
 * Binds dialog_switch_select_key_timer, whose root is a ShapeLinearLayout from the hjq shape
 * library, to its cancel and confirm buttons, bottom row, key RecyclerView and title. inflate
 * builds the tree, and bind finds the five children. It returns the binding only when all of them
 * exist and throws otherwise.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class DialogSwitchSelectKeyTimerBinding implements ViewBinding {
  /**
   * Typed as ShapeLinearLayout because bind casts the root to it; a plain LinearLayout root would
   * throw ClassCastException.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final MaterialButton btnAlertCancel;

  @NonNull
  public final MaterialButton btnAlertConfirm;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final RecyclerView rvKeyList;

  @NonNull
  public final TextView tvTitle;

  private DialogSwitchSelectKeyTimerBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull MaterialButton btnAlertCancel, @NonNull MaterialButton btnAlertConfirm,
      @NonNull LinearLayout llBottomLayout, @NonNull RecyclerView rvKeyList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAlertCancel = btnAlertCancel;
    this.btnAlertConfirm = btnAlertConfirm;
    this.llBottomLayout = llBottomLayout;
    this.rvKeyList = rvKeyList;
    this.tvTitle = tvTitle;
  }

  /**
   * Covariant override that hands back the ShapeLinearLayout without a cast at the call site.
   */
  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchSelectKeyTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchSelectKeyTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view equal to the layout root in both
    // cases.
    View root = inflater.inflate(R.layout.dialog_switch_select_key_timer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchSelectKeyTimerBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block skips the constructor and falls through to the exception, so no
    // partial binding is ever returned.
    missingId: {
      id = R.id.btn_alert_cancel;
      // findChildViewById searches only descendants of the root and returns null if nothing
      // matches; a match of another class throws ClassCastException through the unchecked cast.
      MaterialButton btnAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertCancel == null) {
        break missingId;
      }

      id = R.id.btn_alert_confirm;
      MaterialButton btnAlertConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertConfirm == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.rv_key_list;
      RecyclerView rvKeyList = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSwitchSelectKeyTimerBinding((ShapeLinearLayout) rootView, btnAlertCancel,
          btnAlertConfirm, llBottomLayout, rvKeyList, tvTitle);
    }
    // id still holds the failed lookup, such as rv_key_list, so the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
