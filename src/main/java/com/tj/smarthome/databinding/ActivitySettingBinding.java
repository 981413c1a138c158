/*
 * Holds typed references to the settings screen's views: the LinearLayout root, two
 * MaterialButtons and six RelativeLayout rows from R.layout.activity_setting. An instance comes
 * either from inflate, which builds the layout and passes its root to bind, or from bind called
 * directly on a tree inflated elsewhere. bind looks up all eight children by id and constructs the
 * object only when every one is found, so no public field is null on a returned instance.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddDevice;

  @NonNull
  public final MaterialButton btnBluetoothPlay;

  @NonNull
  public final RelativeLayout rlAllHouseConfig;

  @NonNull
  public final RelativeLayout rlDeviceDebugLayout;

  @NonNull
  public final RelativeLayout rlIssueFeedbackLayout;

  @NonNull
  public final RelativeLayout rlNetworkManager;

  @NonNull
  public final RelativeLayout rlPrivacyAgreement;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  /**
   * Private, so the only way in is through bind, which has already null-checked each argument.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAddDevice,
      @NonNull MaterialButton btnBluetoothPlay, @NonNull RelativeLayout rlAllHouseConfig,
      @NonNull RelativeLayout rlDeviceDebugLayout, @NonNull RelativeLayout rlIssueFeedbackLayout,
      @NonNull RelativeLayout rlNetworkManager, @NonNull RelativeLayout rlPrivacyAgreement,
      @NonNull RelativeLayout rlUserAgreement) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.btnBluetoothPlay = btnBluetoothPlay;
    this.rlAllHouseConfig = rlAllHouseConfig;
    this.rlDeviceDebugLayout = rlDeviceDebugLayout;
    this.rlIssueFeedbackLayout = rlIssueFeedbackLayout;
    this.rlNetworkManager = rlNetworkManager;
    this.rlPrivacyAgreement = rlPrivacyAgreement;
    this.rlUserAgreement = rlUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root
    // element, and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. attachToRoot stays false
    // so the inflater returns the layout root itself rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup. A break therefore leaves id holding the id of the
    // first missing view, with views checked in field order.
    missingId: {
      id = R.id.btn_add_device;
      MaterialButton btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.btn_bluetooth_play;
      MaterialButton btnBluetoothPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetoothPlay == null) {
        break missingId;
      }

      id = R.id.rl_all_house_config;
      RelativeLayout rlAllHouseConfig = ViewBindings.findChildViewById(rootView, id);
      if (rlAllHouseConfig == null) {
        break missingId;
      }

      id = R.id.rl_device_debug_layout;
      RelativeLayout rlDeviceDebugLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceDebugLayout == null) {
        break missingId;
      }

      id = R.id.rl_issue_feedback_layout;
      RelativeLayout rlIssueFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlIssueFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.rl_network_manager;
      RelativeLayout rlNetworkManager = ViewBindings.findChildViewById(rootView, id);
      if (rlNetworkManager == null) {
        break missingId;
      }

      id = R.id.rl_privacy_agreement;
      RelativeLayout rlPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type throws ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, btnAddDevice, btnBluetoothPlay,
          rlAllHouseConfig, rlDeviceDebugLayout, rlIssueFeedbackLayout, rlNetworkManager,
          rlPrivacyAgreement, rlUserAgreement);
    }
    // Converts the numeric id into its "package:type/entry" resource name so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
