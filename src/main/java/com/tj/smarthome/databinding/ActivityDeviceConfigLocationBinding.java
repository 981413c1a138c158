/*
 * Binds the activity_device_config_location layout to a MaterialButton, two RecyclerViews and a
 * TextView. inflate produces the view tree and passes it to bind. bind searches the four ids in
 * order and constructs the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first id it failed to find.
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

/**
 * All four child fields and the root are final and set once through the private constructor, so a
 * binding never changes which views it refers to.
 */
public final class ActivityDeviceConfigLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBottomConfirm;

  /**
   * rvAllLocatioin and rvMainLocatioin share a type. Only their ids, and their argument positions
   * in bind, keep them from being swapped.
   */
  @NonNull
  public final RecyclerView rvAllLocatioin;

  @NonNull
  public final RecyclerView rvMainLocatioin;

  @NonNull
  public final TextView tvTotalLocation;

  private ActivityDeviceConfigLocationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBottomConfirm, @NonNull RecyclerView rvAllLocatioin,
      @NonNull RecyclerView rvMainLocatioin, @NonNull TextView tvTotalLocation) {
    this.rootView = rootView;
    this.btnBottomConfirm = btnBottomConfirm;
    this.rvAllLocatioin = rvAllLocatioin;
    this.rvMainLocatioin = rvMainLocatioin;
    this.tvTotalLocation = tvTotalLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. It is added below only when asked, and that step
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_device_config_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigLocationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break reports the view that failed. For example, with
    // btn_bottom_confirm present and rv_all_locatioin absent, the message names rv_all_locatioin
    // and the last two lookups are skipped.
    missingId: {
      id = R.id.btn_bottom_confirm;
      MaterialButton btnBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomConfirm == null) {
        break missingId;
      }

      id = R.id.rv_all_locatioin;
      RecyclerView rvAllLocatioin = ViewBindings.findChildViewById(rootView, id);
      if (rvAllLocatioin == null) {
        break missingId;
      }

      id = R.id.rv_main_locatioin;
      RecyclerView rvMainLocatioin = ViewBindings.findChildViewById(rootView, id);
      if (rvMainLocatioin == null) {
        break missingId;
      }

      id = R.id.tv_total_location;
      TextView tvTotalLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLocation == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a LinearLayout for this cast.
      return new ActivityDeviceConfigLocationBinding((LinearLayout) rootView, btnBottomConfirm,
          rvAllLocatioin, rvMainLocatioin, tvTotalLocation);
    }
    // Turns the failing id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
