/*
 * Binds the layout activity_device_config_type and exposes six children as public final fields:
 * its confirm button, the common-lamp check box and its LinearLayout container, a RelativeLayout,
 * a RecyclerView and a SmartRefreshLayout. inflate builds the tree and passes it to bind. bind
 * resolves the six children in a fixed order and constructs the binding only when all six are
 * found, so every field is non-null afterwards. getRoot returns the outer LinearLayout.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tj.smarthome.R;

public final class ActivityDeviceConfigTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBottomConfirm;

  @NonNull
  public final CheckBox checkBoxCommonLamp;

  @NonNull
  public final LinearLayout llCommonLamp;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final RecyclerView secondaryRecycler;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Only bind calls this, with views it has already checked, so the constructor itself does no
   * null checks.
   */
  private ActivityDeviceConfigTypeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBottomConfirm, @NonNull CheckBox checkBoxCommonLamp,
      @NonNull LinearLayout llCommonLamp, @NonNull RelativeLayout relative,
      @NonNull RecyclerView secondaryRecycler, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.btnBottomConfirm = btnBottomConfirm;
    this.checkBoxCommonLamp = checkBoxCommonLamp;
    this.llCommonLamp = llCommonLamp;
    this.relative = relative;
    this.secondaryRecycler = secondaryRecycler;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root itself. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_device_config_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigTypeBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the id of the first lookup that fails.
    int id;
    // Each step stores the id it is about to look up in id before searching, so a break leaves id
    // naming the failed lookup. For example, if checkBox_common_lamp is absent, the button lookup
    // succeeds and id becomes R.id.checkBox_common_lamp. The check box lookup then returns null,
    // and the exception names that id; the later ids are never tried.
    missingId: {
      id = R.id.btn_bottom_confirm;
      MaterialButton btnBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomConfirm == null) {
        break missingId;
      }

      id = R.id.checkBox_common_lamp;
      CheckBox checkBoxCommonLamp = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCommonLamp == null) {
        break missingId;
      }

      id = R.id.ll_common_lamp;
      LinearLayout llCommonLamp = ViewBindings.findChildViewById(rootView, id);
      if (llCommonLamp == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.secondary_recycler;
      RecyclerView secondaryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecycler == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than a NullPointerException.
      return new ActivityDeviceConfigTypeBinding((LinearLayout) rootView, btnBottomConfirm,
          checkBoxCommonLamp, llCommonLamp, relative, secondaryRecycler, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
