/*
 * Binds dialog_smart_switch_attr to a confirm button, a bottom row, a RecyclerView for the key
 * list and a title. inflate creates the tree, and bind resolves the four children once, throwing
 * on the first missing one. Afterwards the fields are fixed and non-null.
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

public final class DialogSmartSwitchAttrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton alertConfirm;

  @NonNull
  public final LinearLayout llBottomLayout;

  /**
   * Located only; no adapter is attached here, so it shows no items until a caller sets one.
   */
  @NonNull
  public final RecyclerView rvKeyList;

  @NonNull
  public final TextView tvTitleContent;

  /**
   * Private; instances come only from bind, after each view was found.
   */
  private DialogSmartSwitchAttrBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton alertConfirm, @NonNull LinearLayout llBottomLayout,
      @NonNull RecyclerView rvKeyList, @NonNull TextView tvTitleContent) {
    this.rootView = rootView;
    this.alertConfirm = alertConfirm;
    this.llBottomLayout = llBottomLayout;
    this.rvKeyList = rvKeyList;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmartSwitchAttrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmartSwitchAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here whatever the argument, so the method returns the layout root while
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_smart_switch_attr, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmartSwitchAttrBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that, after a break, id names the view that failed;
    // a missing rv_key_list, with the first two views found, leaves id equal to R.id.rv_key_list.
    missingId: {
      id = R.id.alert_confirm;
      MaterialButton alertConfirm = ViewBindings.findChildViewById(rootView, id);
      if (alertConfirm == null) {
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

      id = R.id.tv_title_content;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      return new DialogSmartSwitchAttrBinding((LinearLayout) rootView, alertConfirm, llBottomLayout,
          rvKeyList, tvTitleContent);
    }
    // Converts the id into its package:type/entry name, ending in id/rv_key_list in that case, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
