/*
 * Holds typed references to the mesh log screen: a LinearLayout root with 26 child views. These
 * are four Buttons, three EditTexts, one ImageView, two LinearLayouts, a SwitchButton, a
 * MyScrollView and fourteen TextViews. inflate creates the tree from the layout and passes its
 * root to bind. bind looks up every ID in the order the fields are declared and constructs the
 * binding only if all 26 are present. Callers then reach each view through the final public
 * fields, and the root through getRoot.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MyScrollView;
import com.tj.smarthome.view.customize.SwitchButton;

public final class ActivityMeshLogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the concrete LinearLayout type so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddPduData;

  @NonNull
  public final Button btnLoopSendPdu;

  @NonNull
  public final Button btnSaveSeqnumber;

  @NonNull
  public final Button btnSendPdu;

  /**
   * The EditText fields only give access to the input views; the binding itself never reads or
   * writes their text.
   */
  @NonNull
  public final EditText etIntervalTime;

  @NonNull
  public final EditText etLoopNumber;

  @NonNull
  public final EditText etSeqNumber;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final LinearLayout llLogLayout;

  @NonNull
  public final LinearLayout llLoopPduLayout;

  @NonNull
  public final SwitchButton sbOtaVersion;

  @NonNull
  public final MyScrollView scrollLogView;

  @NonNull
  public final TextView tvAppKey;

  @NonNull
  public final TextView tvOtaVersion;

  @NonNull
  public final TextView tvPhoneMeshAddress;

  @NonNull
  public final TextView tvSelectTestOtaurl;

  @NonNull
  public final TextView tvSendParameterKey;

  @NonNull
  public final TextView tvSendParameterTitle;

  @NonNull
  public final TextView tvSendParameterValue;

  @NonNull
  public final TextView tvSourceAddress;

  @NonNull
  public final TextView tvSourcePort;

  @NonNull
  public final TextView tvTargetAddressKey;

  @NonNull
  public final TextView tvTargetAddressValue;

  @NonNull
  public final TextView tvTargetDeviceDesc;

  @NonNull
  public final TextView tvTargetPortKey;

  @NonNull
  public final TextView tvTargetPortValue;

  /**
   * The constructor is private, so an instance can be had only through bind, which passes it only
   * non-null views.
   */
  private ActivityMeshLogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddPduData,
      @NonNull Button btnLoopSendPdu, @NonNull Button btnSaveSeqnumber, @NonNull Button btnSendPdu,
      @NonNull EditText etIntervalTime, @NonNull EditText etLoopNumber,
      @NonNull EditText etSeqNumber, @NonNull ImageView ivFullScreen,
      @NonNull LinearLayout llLogLayout, @NonNull LinearLayout llLoopPduLayout,
      @NonNull SwitchButton sbOtaVersion, @NonNull MyScrollView scrollLogView,
      @NonNull TextView tvAppKey, @NonNull TextView tvOtaVersion,
      @NonNull TextView tvPhoneMeshAddress, @NonNull TextView tvSelectTestOtaurl,
      @NonNull TextView tvSendParameterKey, @NonNull TextView tvSendParameterTitle,
      @NonNull TextView tvSendParameterValue, @NonNull TextView tvSourceAddress,
      @NonNull TextView tvSourcePort, @NonNull TextView tvTargetAddressKey,
      @NonNull TextView tvTargetAddressValue, @NonNull TextView tvTargetDeviceDesc,
      @NonNull TextView tvTargetPortKey, @NonNull TextView tvTargetPortValue) {
    this.rootView = rootView;
    this.btnAddPduData = btnAddPduData;
    this.btnLoopSendPdu = btnLoopSendPdu;
    this.btnSaveSeqnumber = btnSaveSeqnumber;
    this.btnSendPdu = btnSendPdu;
    this.etIntervalTime = etIntervalTime;
    this.etLoopNumber = etLoopNumber;
    this.etSeqNumber = etSeqNumber;
    this.ivFullScreen = ivFullScreen;
    this.llLogLayout = llLogLayout;
    this.llLoopPduLayout = llLoopPduLayout;
    this.sbOtaVersion = sbOtaVersion;
    this.scrollLogView = scrollLogView;
    this.tvAppKey = tvAppKey;
    this.tvOtaVersion = tvOtaVersion;
    this.tvPhoneMeshAddress = tvPhoneMeshAddress;
    this.tvSelectTestOtaurl = tvSelectTestOtaurl;
    this.tvSendParameterKey = tvSendParameterKey;
    this.tvSendParameterTitle = tvSendParameterTitle;
    this.tvSendParameterValue = tvSendParameterValue;
    this.tvSourceAddress = tvSourceAddress;
    this.tvSourcePort = tvSourcePort;
    this.tvTargetAddressKey = tvTargetAddressKey;
    this.tvTargetAddressValue = tvTargetAddressValue;
    this.tvTargetDeviceDesc = tvTargetDeviceDesc;
    this.tvTargetPortKey = tvTargetPortKey;
    this.tvTargetPortValue = tvTargetPortValue;
  }

  /**
   * This overrides ViewBinding's View-returning getRoot with a LinearLayout return type, which the
   * language allows as a covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeshLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against until the
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeshLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params. Attaching
    // is done by the explicit addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_mesh_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeshLogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. id is reassigned just before each
    // lookup, so on a break it holds the first ID that was not found. For example, if both
    // et_seq_number and tv_app_key were missing, the lookup stops at et_seq_number and the error
    // names only that view; restoring it would then expose tv_app_key on the next bind.
    missingId: {
      id = R.id.btn_add_pdu_data;
      Button btnAddPduData = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPduData == null) {
        break missingId;
      }

      id = R.id.btn_loop_send_pdu;
      Button btnLoopSendPdu = ViewBindings.findChildViewById(rootView, id);
      if (btnLoopSendPdu == null) {
        break missingId;
      }

      id = R.id.btn_save_seqnumber;
      Button btnSaveSeqnumber = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSeqnumber == null) {
        break missingId;
      }

      id = R.id.btn_send_pdu;
      Button btnSendPdu = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPdu == null) {
        break missingId;
      }

      id = R.id.et_interval_time;
      EditText etIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (etIntervalTime == null) {
        break missingId;
      }

      id = R.id.et_loop_number;
      EditText etLoopNumber = ViewBindings.findChildViewById(rootView, id);
      if (etLoopNumber == null) {
        break missingId;
      }

      id = R.id.et_seq_number;
      EditText etSeqNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSeqNumber == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ll_log_layout;
      LinearLayout llLogLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLogLayout == null) {
        break missingId;
      }

      id = R.id.ll_loop_pdu_layout;
      LinearLayout llLoopPduLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLoopPduLayout == null) {
        break missingId;
      }

      id = R.id.sb_ota_version;
      // The generic lookup's result is cast to the declared type on assignment. A view with this
      // ID that is not a SwitchButton therefore throws ClassCastException here rather than being
      // reported as missing; the same holds for MyScrollView below.
      SwitchButton sbOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (sbOtaVersion == null) {
        break missingId;
      }

      id = R.id.scroll_log_view;
      MyScrollView scrollLogView = ViewBindings.findChildViewById(rootView, id);
      if (scrollLogView == null) {
        break missingId;
      }

      id = R.id.tv_app_key;
      TextView tvAppKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAppKey == null) {
        break missingId;
      }

      id = R.id.tv_ota_version;
      TextView tvOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaVersion == null) {
        break missingId;
      }

      id = R.id.tv_phone_mesh_address;
      TextView tvPhoneMeshAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneMeshAddress == null) {
        break missingId;
      }

      id = R.id.tv_select_test_otaurl;
      TextView tvSelectTestOtaurl = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTestOtaurl == null) {
        break missingId;
      }

      id = R.id.tv_send_parameter_key;
      TextView tvSendParameterKey = ViewBindings.findChildViewById(rootView, id);
      if (tvSendParameterKey == null) {
        break missingId;
      }

      id = R.id.tv_send_parameter_title;
      TextView tvSendParameterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendParameterTitle == null) {
        break missingId;
      }

      id = R.id.tv_send_parameter_value;
      TextView tvSendParameterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSendParameterValue == null) {
        break missingId;
      }

      id = R.id.tv_source_address;
      TextView tvSourceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceAddress == null) {
        break missingId;
      }

      id = R.id.tv_source_port;
      TextView tvSourcePort = ViewBindings.findChildViewById(rootView, id);
      if (tvSourcePort == null) {
        break missingId;
      }

      id = R.id.tv_target_address_key;
      TextView tvTargetAddressKey = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetAddressKey == null) {
        break missingId;
      }

      id = R.id.tv_target_address_value;
      TextView tvTargetAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetAddressValue == null) {
        break missingId;
      }

      id = R.id.tv_target_device_desc;
      TextView tvTargetDeviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDeviceDesc == null) {
        break missingId;
      }

      id = R.id.tv_target_port_key;
      TextView tvTargetPortKey = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPortKey == null) {
        break missingId;
      }

      id = R.id.tv_target_port_value;
      TextView tvTargetPortValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPortValue == null) {
        break missingId;
      }

      // The 26 views are matched to the constructor by position. Many of them share the TextView
      // type, so a swapped pair would still compile and leave the wrong views in those fields. The
      // cast requires the layout root to be a LinearLayout.
      return new ActivityMeshLogBinding((LinearLayout) rootView, btnAddPduData, btnLoopSendPdu,
          btnSaveSeqnumber, btnSendPdu, etIntervalTime, etLoopNumber, etSeqNumber, ivFullScreen,
          llLogLayout, llLoopPduLayout, sbOtaVersion, scrollLogView, tvAppKey, tvOtaVersion,
          tvPhoneMeshAddress, tvSelectTestOtaurl, tvSendParameterKey, tvSendParameterTitle,
          tvSendParameterValue, tvSourceAddress, tvSourcePort, tvTargetAddressKey,
          tvTargetAddressValue, tvTargetDeviceDesc, tvTargetPortKey, tvTargetPortValue);
    }
    // getResourceName gives the ID in package:type/entry form. For example, if only the last view
    // were absent, the message would end in id/tv_target_port_value.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown from bind itself, so a layout lacking any required view fails when the
    // screen is created, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
