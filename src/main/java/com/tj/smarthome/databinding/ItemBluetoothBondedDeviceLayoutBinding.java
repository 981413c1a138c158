/*
 * Gives typed access to the views of the item_bluetooth_bonded_device_layout resource, a
 * ConstraintLayout root holding a MaterialButton and a TextView. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up every required child and creates the binding only
 * when all are found; otherwise it throws. The private constructor makes bind the single path to
 * an instance, and all fields are final once set.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class ItemBluetoothBondedDeviceLayoutBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, whose override narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConnectBleDevice;

  @NonNull
  public final TextView tvBluetoothName;

  private ItemBluetoothBondedDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConnectBleDevice, @NonNull TextView tvBluetoothName) {
    this.rootView = rootView;
    this.btnConnectBleDevice = btnConnectBleDevice;
    this.tvBluetoothName = tvBluetoothName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothBondedDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothBondedDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_bluetooth_bonded_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothBondedDeviceLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_connect_ble_device;
      MaterialButton btnConnectBleDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectBleDevice == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_name;
      TextView tvBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothName == null) {
        break missingId;
      }

      return new ItemBluetoothBondedDeviceLayoutBinding((ConstraintLayout) rootView, btnConnectBleDevice,
          tvBluetoothName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
