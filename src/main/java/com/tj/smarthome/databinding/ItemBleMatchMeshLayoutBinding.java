/*
 * Gives typed access to seven child views of the item_ble_match_mesh_layout layout, whose root
 * must be a ConstraintLayout. Either inflate overload inflates the layout and passes the root to
 * bind. bind finds the state image, progress bar and five text views by ID in a fixed order and
 * hands them to the private constructor. Fields are final and set once, so the binding is not
 * refreshed if the tree changes later; a missing ID makes bind throw instead.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class ItemBleMatchMeshLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMatchMeshState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBluetoothName;

  @NonNull
  public final TextView tvDeviceRssi;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvSerialNumber;

  /**
   * Only stores references. The five TextView parameters share a type, so their order must match
   * the call in bind, or the wrong text views would be bound without a compile error.
   */
  private ItemBleMatchMeshLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMatchMeshState, @NonNull ProgressBar progressBar,
      @NonNull TextView tvBluetoothName, @NonNull TextView tvDeviceRssi,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvProductName,
      @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.ivMatchMeshState = ivMatchMeshState;
    this.progressBar = progressBar;
    this.tvBluetoothName = tvBluetoothName;
    this.tvDeviceRssi = tvDeviceRssi;
    this.tvErrorMessage = tvErrorMessage;
    this.tvProductName = tvProductName;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleMatchMeshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are built for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleMatchMeshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives this layout's root rather than the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ble_match_mesh_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleMatchMeshLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_match_mesh_state;
      // The generic lookup casts to the declared type, so a view with this ID but another class
      // throws ClassCastException here instead of taking the break.
      ImageView ivMatchMeshState = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchMeshState == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_name;
      TextView tvBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothName == null) {
        break missingId;
      }

      id = R.id.tv_device_rssi;
      TextView tvDeviceRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceRssi == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      return new ItemBleMatchMeshLayoutBinding((ConstraintLayout) rootView, ivMatchMeshState,
          progressBar, tvBluetoothName, tvDeviceRssi, tvErrorMessage, tvProductName,
          tvSerialNumber);
    }
    // Example: if the first three views are found but tv_device_rssi is not, id holds
    // R.id.tv_device_rssi and the last three IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
