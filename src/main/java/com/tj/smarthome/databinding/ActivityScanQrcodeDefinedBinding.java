/*
 * Binds the QR code scanning screen layout, giving typed fields for its preview frame, title bar
 * and four image views (flush button, import photo, scan area and title back). inflate creates the
 * layout and passes the root to bind, which resolves six ids in a fixed order and builds the
 * binding only when all are found. Since the constructor is private, every instance comes from
 * bind, so each field is non-null and set once.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class ActivityScanQrcodeDefinedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPreviewLayout;

  @NonNull
  public final ImageView flushBtn;

  @NonNull
  public final ImageView ivImportPhoto;

  @NonNull
  public final ImageView ivScanArea;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  private ActivityScanQrcodeDefinedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPreviewLayout, @NonNull ImageView flushBtn,
      @NonNull ImageView ivImportPhoto, @NonNull ImageView ivScanArea,
      @NonNull ImageView ivTitleBack, @NonNull RelativeLayout rlTitleLayout) {
    this.rootView = rootView;
    this.flPreviewLayout = flPreviewLayout;
    this.flushBtn = flushBtn;
    this.ivImportPhoto = ivImportPhoto;
    this.ivScanArea = ivScanArea;
    this.ivTitleBack = ivTitleBack;
    this.rlTitleLayout = rlTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeDefinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeDefinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. A true attachToParent adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_qrcode_defined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeDefinedBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.fl_preview_layout;
      FrameLayout flPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewLayout == null) {
        break missingId;
      }

      id = R.id.flush_btn;
      ImageView flushBtn = ViewBindings.findChildViewById(rootView, id);
      if (flushBtn == null) {
        break missingId;
      }

      id = R.id.iv_import_photo;
      ImageView ivImportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivImportPhoto == null) {
        break missingId;
      }

      id = R.id.iv_scan_area;
      ImageView ivScanArea = ViewBindings.findChildViewById(rootView, id);
      if (ivScanArea == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      // This is the last check. If the first five views are all found but rl_title_layout is
      // missing, the error names rl_title_layout; an earlier miss stops before this point.
      id = R.id.rl_title_layout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Four of these are
      // ImageViews, so a swap still compiles but binds fields to the wrong views.
      return new ActivityScanQrcodeDefinedBinding((ConstraintLayout) rootView, flPreviewLayout,
          flushBtn, ivImportPhoto, ivScanArea, ivTitleBack, rlTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
