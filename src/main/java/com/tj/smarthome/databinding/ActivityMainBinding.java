/*
 * Gives typed access to the main screen's ConstraintLayout root and eight child views: a bottom
 * navigation bar, a title bar, a clickable title container, two ImageViews, a LinearLayout and two
 * TextViews. inflate creates the view tree from the layout and delegates to bind. bind looks each
 * child up by ID in a fixed order and builds the binding only when all eight are found. Every
 * field is final and set once in the private constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.bar.TitleBar;
import com.tj.smarthome.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ConstraintLayout clMainTitleClick;

  @NonNull
  public final ImageView ivSwitchHome;

  @NonNull
  public final ImageView ivTitleConnectStatus;

  @NonNull
  public final LinearLayout llTitleRightLayout;

  @NonNull
  public final TitleBar titleBarLayout;

  @NonNull
  public final TextView tvTitleContent;

  @NonNull
  public final TextView tvTitleDeviceNumber;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull ConstraintLayout clMainTitleClick, @NonNull ImageView ivSwitchHome,
      @NonNull ImageView ivTitleConnectStatus, @NonNull LinearLayout llTitleRightLayout,
      @NonNull TitleBar titleBarLayout, @NonNull TextView tvTitleContent,
      @NonNull TextView tvTitleDeviceNumber) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.clMainTitleClick = clMainTitleClick;
    this.ivSwitchHome = ivSwitchHome;
    this.ivTitleConnectStatus = ivTitleConnectStatus;
    this.llTitleRightLayout = llTitleRightLayout;
    this.titleBarLayout = titleBarLayout;
    this.tvTitleContent = tvTitleContent;
    this.tvTitleDeviceNumber = tvTitleDeviceNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params while keeping the
    // attach step optional. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup. id always holds the ID being
    // checked, so the exception below reports the first view that was not found, and later IDs are
    // never looked up.
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.cl_main_title_click;
      ConstraintLayout clMainTitleClick = ViewBindings.findChildViewById(rootView, id);
      if (clMainTitleClick == null) {
        break missingId;
      }

      id = R.id.iv_switch_home;
      ImageView ivSwitchHome = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchHome == null) {
        break missingId;
      }

      id = R.id.iv_title_connect_status;
      ImageView ivTitleConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleConnectStatus == null) {
        break missingId;
      }

      id = R.id.ll_title_right_layout;
      LinearLayout llTitleRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleRightLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      TitleBar titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      id = R.id.tv_title_device_number;
      TextView tvTitleDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDeviceNumber == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a ConstraintLayout. Calling bind on a
      // different kind of view with all eight children present throws ClassCastException here
      // instead of the missing-view error.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView,
          clMainTitleClick, ivSwitchHome, ivTitleConnectStatus, llTitleRightLayout, titleBarLayout,
          tvTitleContent, tvTitleDeviceNumber);
    }
    // getResourceName turns the numeric ID into package:type/entry form. For example, if only the
    // last view were absent, the message would end in id/tv_title_device_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
