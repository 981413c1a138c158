/*
 * Wraps the smart-alarm fragment layout: three MaterialButtons for phone number, Wi-Fi and retry,
 * a plain Button for service configuration, and texts for product name and the service and Wi-Fi
 * connection status. The inflate overloads inflate the layout and pass it to bind, which finds all
 * seven views or throws, naming the first missing id. Only after all seven are found does the
 * private constructor store them.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class FragmentDeviceSmartAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfigPhoneNumber;

  @NonNull
  public final Button btnConfigService;

  @NonNull
  public final MaterialButton btnConfigWifi;

  @NonNull
  public final MaterialButton btnRetryConnect;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvServiceConnectStatus;

  @NonNull
  public final TextView tvWifiConnectStatus;

  /**
   * Stores the seven views bind found; nothing else creates an instance.
   */
  private FragmentDeviceSmartAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfigPhoneNumber, @NonNull Button btnConfigService,
      @NonNull MaterialButton btnConfigWifi, @NonNull MaterialButton btnRetryConnect,
      @NonNull TextView tvProductName, @NonNull TextView tvServiceConnectStatus,
      @NonNull TextView tvWifiConnectStatus) {
    this.rootView = rootView;
    this.btnConfigPhoneNumber = btnConfigPhoneNumber;
    this.btnConfigService = btnConfigService;
    this.btnConfigWifi = btnConfigWifi;
    this.btnRetryConnect = btnRetryConnect;
    this.tvProductName = tvProductName;
    this.tvServiceConnectStatus = tvServiceConnectStatus;
    this.tvWifiConnectStatus = tvWifiConnectStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSmartAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSmartAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the inflated root, which bind needs, while
    // parent still shapes the root's layout params. A true attachToParent requires parent to be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_device_smart_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSmartAlarmBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_config_phone_number;
      // The search covers the descendants of rootView only; a null result breaks out with id still
      // set to this view.
      MaterialButton btnConfigPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigPhoneNumber == null) {
        break missingId;
      }

      id = R.id.btn_config_service;
      // Declared as Button, not MaterialButton like its neighbours, so any Button subclass under
      // this id passes the cast made on assignment.
      Button btnConfigService = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigService == null) {
        break missingId;
      }

      id = R.id.btn_config_wifi;
      MaterialButton btnConfigWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigWifi == null) {
        break missingId;
      }

      id = R.id.btn_retry_connect;
      MaterialButton btnRetryConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryConnect == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_service_connect_status;
      TextView tvServiceConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_wifi_connect_status;
      TextView tvWifiConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiConnectStatus == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new FragmentDeviceSmartAlarmBinding((LinearLayout) rootView, btnConfigPhoneNumber,
          btnConfigService, btnConfigWifi, btnRetryConnect, tvProductName, tvServiceConnectStatus,
          tvWifiConnectStatus);
    }
    // Turns the failing id into its full resource name, such as one ending in
    // id/btn_retry_connect, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
