/*
 * Gives typed access to three child views of the item_air_condition_data_retrieval layout, whose
 * root must be a LinearLayout. Either inflate overload inflates the layout and hands the root to
 * bind. bind finds the title layout and two text views by ID, in that order, and passes them to
 * the private constructor, or throws naming the first ID not found.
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

import com.tj.smarthome.R;

public final class ItemAirConditionDataRetrievalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitleLayout;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvTitleName;

  private ItemAirConditionDataRetrievalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTitleLayout, @NonNull TextView tvBrandName,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.llTitleLayout = llTitleLayout;
    this.tvBrandName = tvBrandName;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAirConditionDataRetrievalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAirConditionDataRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets this item's own LinearLayout root rather than the parent;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_air_condition_data_retrieval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAirConditionDataRetrievalBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_title_layout;
      LinearLayout llTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLayout == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // Cast only after all three lookups succeed; a root of another type throws
      // ClassCastException.
      return new ItemAirConditionDataRetrievalBinding((LinearLayout) rootView, llTitleLayout,
          tvBrandName, tvTitleName);
    }
    // Example: if ll_title_layout is found but tv_brand_name is not, id holds R.id.tv_brand_name
    // and tv_title_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
