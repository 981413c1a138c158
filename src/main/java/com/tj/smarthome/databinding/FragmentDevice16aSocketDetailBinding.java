/*
 * Gives typed access to the cl_match_ac_layout ConstraintLayout and the iv_add_logo ImageView of
 * the fragment_device_16a_socket_detail layout, whose root is a LinearLayout. Inflation always
 * ends in bind, which finds both children or throws a NullPointerException naming the first one
 * missing.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class FragmentDevice16aSocketDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMatchAcLayout;

  @NonNull
  public final ImageView ivAddLogo;

  private FragmentDevice16aSocketDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMatchAcLayout, @NonNull ImageView ivAddLogo) {
    this.rootView = rootView;
    this.clMatchAcLayout = clMatchAcLayout;
    this.ivAddLogo = ivAddLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice16aSocketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice16aSocketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is done by addView, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_16a_socket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice16aSocketDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break: if
      // cl_match_ac_layout is present and iv_add_logo is not, id ends as iv_add_logo.
      id = R.id.cl_match_ac_layout;
      ConstraintLayout clMatchAcLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMatchAcLayout == null) {
        break missingId;
      }

      id = R.id.iv_add_logo;
      ImageView ivAddLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddLogo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root that is not a LinearLayout.
      return new FragmentDevice16aSocketDetailBinding((LinearLayout) rootView, clMatchAcLayout,
          ivAddLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
