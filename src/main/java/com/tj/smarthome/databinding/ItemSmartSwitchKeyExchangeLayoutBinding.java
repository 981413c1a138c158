/*
 * Gives typed access to the item_smart_switch_key_exchange_layout resource, whose root is a
 * LinearLayout. The inflate overloads build the tree and pass it to bind. bind requires two
 * children, cb_check_status and iv_show_icon, and throws naming the first one not found.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class ItemSmartSwitchKeyExchangeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheckStatus;

  @NonNull
  public final ImageView ivShowIcon;

  /**
   * Private, so instances come only from bind after its null checks.
   */
  private ItemSmartSwitchKeyExchangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCheckStatus, @NonNull ImageView ivShowIcon) {
    this.rootView = rootView;
    this.cbCheckStatus = cbCheckStatus;
    this.ivShowIcon = ivShowIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartSwitchKeyExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartSwitchKeyExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind gets the inflated root itself; the addView step afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_smart_switch_key_exchange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartSwitchKeyExchangeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If both children are missing, cb_check_status is reported, because it is checked first.
    missingId: {
      id = R.id.cb_check_status;
      // A view with this id that is not a CheckBox throws ClassCastException at this assignment
      // instead of breaking out.
      CheckBox cbCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckStatus == null) {
        break missingId;
      }

      id = R.id.iv_show_icon;
      ImageView ivShowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShowIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a LinearLayout.
      return new ItemSmartSwitchKeyExchangeLayoutBinding((LinearLayout) rootView, cbCheckStatus,
          ivShowIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
