/*
 * Wraps the views of R.layout.dialog_bind_device_info in typed fields. Both inflate overloads
 * inflate that layout and pass its root to bind, which looks up every required child by id and
 * builds the instance through the private constructor. The root must be a ShapeLinearLayout, and
 * any missing child makes bind throw a NullPointerException that names the missing id. An instance
 * only holds view references that are set once, so callers read fields such as btnConfirm directly
 * after inflate or bind returns.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MarqueeTextView;

/**
 * Every public field is final, and only bind calls the private constructor. So each field refers
 * to a view that bind found under the root, and none is ever null.
 */
public final class DialogBindDeviceInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ShapeLinearLayout, so a root of any
   * other type fails with ClassCastException before this field is set.
   */
  private final ShapeLinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final Guideline glRightLine;

  @NonNull
  public final TextView mtvDeviceAddressKey;

  @NonNull
  public final MarqueeTextView mtvDeviceAddressValue;

  @NonNull
  public final TextView mtvDeviceCodeKey;

  @NonNull
  public final MarqueeTextView mtvDeviceCodeValue;

  @NonNull
  public final TextView mtvDeviceLocationKey;

  @NonNull
  public final MarqueeTextView mtvDeviceLocationValue;

  @NonNull
  public final TextView mtvDeviceNameKey;

  @NonNull
  public final MarqueeTextView mtvDeviceNameValue;

  @NonNull
  public final TextView mtvDevicePidcodeKey;

  @NonNull
  public final MarqueeTextView mtvDevicePidcodeValue;

  @NonNull
  public final TextView mtvDeviceTypeKey;

  @NonNull
  public final MarqueeTextView mtvDeviceTypeValue;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tvSemicolon1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores references and checks nothing itself; it relies on bind having rejected every null
   * beforehand.
   */
  private DialogBindDeviceInfoBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull Guideline glRightLine,
      @NonNull TextView mtvDeviceAddressKey, @NonNull MarqueeTextView mtvDeviceAddressValue,
      @NonNull TextView mtvDeviceCodeKey, @NonNull MarqueeTextView mtvDeviceCodeValue,
      @NonNull TextView mtvDeviceLocationKey, @NonNull MarqueeTextView mtvDeviceLocationValue,
      @NonNull TextView mtvDeviceNameKey, @NonNull MarqueeTextView mtvDeviceNameValue,
      @NonNull TextView mtvDevicePidcodeKey, @NonNull MarqueeTextView mtvDevicePidcodeValue,
      @NonNull TextView mtvDeviceTypeKey, @NonNull MarqueeTextView mtvDeviceTypeValue,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tv6, @NonNull TextView tvSemicolon1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.glRightLine = glRightLine;
    this.mtvDeviceAddressKey = mtvDeviceAddressKey;
    this.mtvDeviceAddressValue = mtvDeviceAddressValue;
    this.mtvDeviceCodeKey = mtvDeviceCodeKey;
    this.mtvDeviceCodeValue = mtvDeviceCodeValue;
    this.mtvDeviceLocationKey = mtvDeviceLocationKey;
    this.mtvDeviceLocationValue = mtvDeviceLocationValue;
    this.mtvDeviceNameKey = mtvDeviceNameKey;
    this.mtvDeviceNameValue = mtvDeviceNameValue;
    this.mtvDevicePidcodeKey = mtvDevicePidcodeKey;
    this.mtvDevicePidcodeValue = mtvDevicePidcodeValue;
    this.mtvDeviceTypeKey = mtvDeviceTypeKey;
    this.mtvDeviceTypeValue = mtvDeviceTypeValue;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvSemicolon1 = tvSemicolon1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params that suit
    // the parent's type, while the actual add is left to the check below.
    View root = inflater.inflate(R.layout.dialog_bind_device_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, because a null parent throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogBindDeviceInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at any break it holds exactly the id that came
      // back null. For example, if only tv_title is absent, the first 20 lookups pass and id ends
      // as R.id.tv_title.
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.gl_right_line;
      Guideline glRightLine = ViewBindings.findChildViewById(rootView, id);
      if (glRightLine == null) {
        break missingId;
      }

      id = R.id.mtv_device_address_key;
      TextView mtvDeviceAddressKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceAddressKey == null) {
        break missingId;
      }

      id = R.id.mtv_device_address_value;
      MarqueeTextView mtvDeviceAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceAddressValue == null) {
        break missingId;
      }

      id = R.id.mtv_device_code_key;
      TextView mtvDeviceCodeKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceCodeKey == null) {
        break missingId;
      }

      id = R.id.mtv_device_code_value;
      MarqueeTextView mtvDeviceCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceCodeValue == null) {
        break missingId;
      }

      id = R.id.mtv_device_location_key;
      TextView mtvDeviceLocationKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceLocationKey == null) {
        break missingId;
      }

      id = R.id.mtv_device_location_value;
      MarqueeTextView mtvDeviceLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceLocationValue == null) {
        break missingId;
      }

      id = R.id.mtv_device_name_key;
      TextView mtvDeviceNameKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceNameKey == null) {
        break missingId;
      }

      id = R.id.mtv_device_name_value;
      MarqueeTextView mtvDeviceNameValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceNameValue == null) {
        break missingId;
      }

      id = R.id.mtv_device_pidcode_key;
      TextView mtvDevicePidcodeKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvDevicePidcodeKey == null) {
        break missingId;
      }

      id = R.id.mtv_device_pidcode_value;
      MarqueeTextView mtvDevicePidcodeValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDevicePidcodeValue == null) {
        break missingId;
      }

      id = R.id.mtv_device_type_key;
      TextView mtvDeviceTypeKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceTypeKey == null) {
        break missingId;
      }

      id = R.id.mtv_device_type_value;
      MarqueeTextView mtvDeviceTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceTypeValue == null) {
        break missingId;
      }

      // The lookups follow field order. That order only matters when several views are missing,
      // since the first absent one ends the search and is the only one reported.
      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_semicolon1;
      TextView tvSemicolon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSemicolon1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed. The cast here is where a root of another type
      // throws ClassCastException.
      return new DialogBindDeviceInfoBinding((ShapeLinearLayout) rootView, btnConfirm, glRightLine,
          mtvDeviceAddressKey, mtvDeviceAddressValue, mtvDeviceCodeKey, mtvDeviceCodeValue,
          mtvDeviceLocationKey, mtvDeviceLocationValue, mtvDeviceNameKey, mtvDeviceNameValue,
          mtvDevicePidcodeKey, mtvDevicePidcodeValue, mtvDeviceTypeKey, mtvDeviceTypeValue, tv2,
          tv3, tv4, tv5, tv6, tvSemicolon1, tvTitle);
    }
    // Reached only through a break, so id names the missing view. getResourceName turns it into
    // the full resource name, for example one ending in id/btn_confirm when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning a partly filled binding, so callers never receive an
    // instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
