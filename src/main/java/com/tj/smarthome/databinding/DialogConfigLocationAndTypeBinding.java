/*
 * Wraps the view tree of the dialog_config_location_and_type layout and exposes its twelve
 * required child views as final, typed fields. Both inflate overloads end in bind, which looks up
 * each id under the root in a fixed order and either builds the binding or throws naming the first
 * id it could not find. The constructor is private, so every instance comes from bind and every
 * field holds a view that was found.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MySpinnerView;
import com.tj.smarthome.view.customize.SwitchButton;

public final class DialogConfigLocationAndTypeBinding implements ViewBinding {
  /**
   * The same view object that bind received; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView atvDeviceNameKey;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnDeviceSwitch;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llOftenLampLayout;

  @NonNull
  public final LinearLayout llTypeNameLayout;

  @NonNull
  public final MySpinnerView spinnerAllLocation;

  @NonNull
  public final MySpinnerView spinnerDeviceType;

  @NonNull
  public final MySpinnerView spinnerMainLocation;

  @NonNull
  public final SwitchButton switchOftenLamp;

  @NonNull
  public final TextView tvMainLocationKey;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private DialogConfigLocationAndTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView atvDeviceNameKey, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnConfirm, @NonNull MaterialButton btnDeviceSwitch,
      @NonNull LinearLayout llBottomLayout, @NonNull LinearLayout llOftenLampLayout,
      @NonNull LinearLayout llTypeNameLayout, @NonNull MySpinnerView spinnerAllLocation,
      @NonNull MySpinnerView spinnerDeviceType, @NonNull MySpinnerView spinnerMainLocation,
      @NonNull SwitchButton switchOftenLamp, @NonNull TextView tvMainLocationKey) {
    this.rootView = rootView;
    this.atvDeviceNameKey = atvDeviceNameKey;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDeviceSwitch = btnDeviceSwitch;
    this.llBottomLayout = llBottomLayout;
    this.llOftenLampLayout = llOftenLampLayout;
    this.llTypeNameLayout = llTypeNameLayout;
    this.spinnerAllLocation = spinnerAllLocation;
    this.spinnerDeviceType = spinnerDeviceType;
    this.spinnerMainLocation = spinnerMainLocation;
    this.switchOftenLamp = switchOftenLamp;
    this.tvMainLocationKey = tvMainLocationKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The fields are descendants of this view, so attaching it shows them all.
    return rootView;
  }

  @NonNull
  public static DialogConfigLocationAndTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigLocationAndTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the inflater uses parent only to build
    // layout params and returns the layout's own root, which addView below then attaches.
    View root = inflater.inflate(R.layout.dialog_config_location_and_type, parent, false);
    // With attachToParent true, parent must not be null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigLocationAndTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so when a break leaves this block id still names
    // the missing view; if btn_cancel is absent, for example, the lookup stops there and the views
    // after it are never searched.
    missingId: {
      // The assignment casts the found view to the field's type, so a child with this id but
      // another class throws ClassCastException rather than counting as missing.
      id = R.id.atv_device_name_key;
      TextView atvDeviceNameKey = ViewBindings.findChildViewById(rootView, id);
      if (atvDeviceNameKey == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_device_switch;
      MaterialButton btnDeviceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceSwitch == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_often_lamp_layout;
      LinearLayout llOftenLampLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOftenLampLayout == null) {
        break missingId;
      }

      id = R.id.ll_type_name_layout;
      LinearLayout llTypeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTypeNameLayout == null) {
        break missingId;
      }

      id = R.id.spinner_all_location;
      MySpinnerView spinnerAllLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAllLocation == null) {
        break missingId;
      }

      id = R.id.spinner_device_type;
      MySpinnerView spinnerDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDeviceType == null) {
        break missingId;
      }

      id = R.id.spinner_main_location;
      MySpinnerView spinnerMainLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMainLocation == null) {
        break missingId;
      }

      id = R.id.switch_often_lamp;
      SwitchButton switchOftenLamp = ViewBindings.findChildViewById(rootView, id);
      if (switchOftenLamp == null) {
        break missingId;
      }

      id = R.id.tv_main_location_key;
      TextView tvMainLocationKey = ViewBindings.findChildViewById(rootView, id);
      if (tvMainLocationKey == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast needs the layout's top element to
      // be a LinearLayout.
      return new DialogConfigLocationAndTypeBinding((LinearLayout) rootView, atvDeviceNameKey,
          btnCancel, btnConfirm, btnDeviceSwitch, llBottomLayout, llOftenLampLayout,
          llTypeNameLayout, spinnerAllLocation, spinnerDeviceType, spinnerMainLocation,
          switchOftenLamp, tvMainLocationKey);
    }
    // Turns the numeric id of the first missing view into its resource name so the message names
    // the entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
