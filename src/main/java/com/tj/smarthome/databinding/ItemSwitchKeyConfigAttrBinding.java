/*
 * Binds the item_switch_key_config_attr layout, rooted in a LinearLayout, to six required
 * children: two LinearLayouts, a MaterialButton and three TextViews. Both inflate overloads funnel
 * into bind, which resolves each child by id in a fixed order and constructs the binding only once
 * all six are found. The first missing id stops the search and is reported by resource name in a
 * NullPointerException, so a binding never holds a null view.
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

public final class ItemSwitchKeyConfigAttrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLocationLayout;

  @NonNull
  public final LinearLayout llTypeLayout;

  @NonNull
  public final MaterialButton stvTestSwitchStatus;

  @NonNull
  public final TextView tvKeyLocationName;

  @NonNull
  public final TextView tvKeyName;

  @NonNull
  public final TextView tvKeyTypeName;

  private ItemSwitchKeyConfigAttrBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLocationLayout, @NonNull LinearLayout llTypeLayout,
      @NonNull MaterialButton stvTestSwitchStatus, @NonNull TextView tvKeyLocationName,
      @NonNull TextView tvKeyName, @NonNull TextView tvKeyTypeName) {
    this.rootView = rootView;
    this.llLocationLayout = llLocationLayout;
    this.llTypeLayout = llTypeLayout;
    this.stvTestSwitchStatus = stvTestSwitchStatus;
    this.tvKeyLocationName = tvKeyLocationName;
    this.tvKeyName = tvKeyName;
    this.tvKeyTypeName = tvKeyTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchKeyConfigAttrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchKeyConfigAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_switch_key_config_attr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchKeyConfigAttrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block collects views one by one, and any break skips the constructor and falls
    // through to the error path below. At that point id still holds the lookup that failed: for
    // example, a layout lacking tv_key_name breaks after four successful finds, with id equal to
    // R.id.tv_key_name.
    missingId: {
      id = R.id.ll_location_layout;
      LinearLayout llLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLocationLayout == null) {
        break missingId;
      }

      id = R.id.ll_type_layout;
      LinearLayout llTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTypeLayout == null) {
        break missingId;
      }

      id = R.id.stv_test_switch_status;
      MaterialButton stvTestSwitchStatus = ViewBindings.findChildViewById(rootView, id);
      if (stvTestSwitchStatus == null) {
        break missingId;
      }

      id = R.id.tv_key_location_name;
      TextView tvKeyLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyLocationName == null) {
        break missingId;
      }

      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tv_key_type_name;
      TextView tvKeyTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyTypeName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A different root type would raise
      // ClassCastException here rather than a missing-view error.
      return new ItemSwitchKeyConfigAttrBinding((LinearLayout) rootView, llLocationLayout,
          llTypeLayout, stvTestSwitchStatus, tvKeyLocationName, tvKeyName, tvKeyTypeName);
    }
    // Turns the failing numeric id back into its full resource name, so the message names the view
    // instead of giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
