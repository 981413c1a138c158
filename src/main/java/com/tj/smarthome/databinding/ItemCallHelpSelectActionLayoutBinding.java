/*
 * Binds the item_call_help_select_action_layout resource, a RelativeLayout root with an ImageView
 * and a TextView, to typed fields. Inflation goes through bind, which fetches the two children by
 * id in a fixed order and throws a NullPointerException naming the first one absent. Only when
 * both exist does it call the private constructor.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class ItemCallHelpSelectActionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelectStatusIchsal;

  @NonNull
  public final TextView tvNameIchsal;

  private ItemCallHelpSelectActionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelectStatusIchsal, @NonNull TextView tvNameIchsal) {
    this.rootView = rootView;
    this.ivSelectStatusIchsal = ivSelectStatusIchsal;
    this.tvNameIchsal = tvNameIchsal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallHelpSelectActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallHelpSelectActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater may use parent only for layout params; attaching is done separately below and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_call_help_select_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallHelpSelectActionLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Example: if both children are absent, the first check breaks out with id still
    // R.id.iv_select_status_ichsal, so only that name appears in the message.
    missingId: {
      id = R.id.iv_select_status_ichsal;
      ImageView ivSelectStatusIchsal = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatusIchsal == null) {
        break missingId;
      }

      id = R.id.tv_name_ichsal;
      TextView tvNameIchsal = ViewBindings.findChildViewById(rootView, id);
      if (tvNameIchsal == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root element is not a
      // RelativeLayout.
      return new ItemCallHelpSelectActionLayoutBinding((RelativeLayout) rootView, ivSelectStatusIchsal,
          tvNameIchsal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
