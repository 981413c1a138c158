/*
 * Binds the air-conditioner brand selection layout: a LinearLayout root holding a ClearEditText
 * search box, a search ImageView, a LetterSideBarView and a ListView of brands. inflate builds the
 * view tree and passes it to bind. bind resolves the four children in a fixed order and returns
 * one object holding all of them, or fails on the first one it cannot find.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.ClearEditText;
import com.tj.smarthome.view.customize.LetterSideBarView;

public final class ActivityAirConditionBrandSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText etInputSearch;

  @NonNull
  public final ImageView ivSearchImage;

  @NonNull
  public final LetterSideBarView letterSideBarView;

  @NonNull
  public final ListView listViewBrand;

  private ActivityAirConditionBrandSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText etInputSearch, @NonNull ImageView ivSearchImage,
      @NonNull LetterSideBarView letterSideBarView, @NonNull ListView listViewBrand) {
    this.rootView = rootView;
    this.etInputSearch = etInputSearch;
    this.ivSearchImage = ivSearchImage;
    this.letterSideBarView = letterSideBarView;
    this.listViewBrand = listViewBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAirConditionBrandSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirConditionBrandSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_air_condition_brand_select, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAirConditionBrandSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, and id is overwritten before each one. After a break, id
    // holds the resource id of the first missing child. For example, if the search image is
    // absent, the message names its id even when later views are also missing.
    missingId: {
      id = R.id.et_input_search;
      ClearEditText etInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (etInputSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_image;
      ImageView ivSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchImage == null) {
        break missingId;
      }

      id = R.id.letter_side_bar_view;
      LetterSideBarView letterSideBarView = ViewBindings.findChildViewById(rootView, id);
      if (letterSideBarView == null) {
        break missingId;
      }

      id = R.id.list_view_brand;
      ListView listViewBrand = ViewBindings.findChildViewById(rootView, id);
      if (listViewBrand == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityAirConditionBrandSelectBinding((LinearLayout) rootView, etInputSearch,
          ivSearchImage, letterSideBarView, listViewBrand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
