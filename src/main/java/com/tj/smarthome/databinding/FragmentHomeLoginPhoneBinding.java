/*
 * Gives typed access to the nine required views of the fragment_home_login_phone layout under a
 * ConstraintLayout root. These include two EditText inputs, a MaterialButton, a ShapeTextView and
 * a plain View. The inflate overloads produce the tree and hand its root to bind. bind either
 * returns an instance holding all nine or throws NullPointerException naming the first missing id,
 * so a partial binding never exists.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class FragmentHomeLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGetOrderList;

  @NonNull
  public final EditText etInputPhone;

  @NonNull
  public final EditText etInputSmsCode;

  @NonNull
  public final ImageView ivHeadIcon;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final ShapeTextView stvGetSmsCode;

  @NonNull
  public final TextView tvPhoneNumberKey;

  @NonNull
  public final TextView tvSmsCodeKey;

  /**
   * Declared as plain View, so any widget class carrying view_head_bg satisfies the lookup in
   * bind.
   */
  @NonNull
  public final View viewHeadBg;

  /**
   * Private, so instances come only from bind after every lookup succeeded, and none of the public
   * fields can be null.
   */
  private FragmentHomeLoginPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGetOrderList, @NonNull EditText etInputPhone,
      @NonNull EditText etInputSmsCode, @NonNull ImageView ivHeadIcon,
      @NonNull ImageView ivTitleBack, @NonNull ShapeTextView stvGetSmsCode,
      @NonNull TextView tvPhoneNumberKey, @NonNull TextView tvSmsCodeKey,
      @NonNull View viewHeadBg) {
    this.rootView = rootView;
    this.btnGetOrderList = btnGetOrderList;
    this.etInputPhone = etInputPhone;
    this.etInputSmsCode = etInputSmsCode;
    this.ivHeadIcon = ivHeadIcon;
    this.ivTitleBack = ivTitleBack;
    this.stvGetSmsCode = stvGetSmsCode;
    this.tvPhoneNumberKey = tvPhoneNumberKey;
    this.tvSmsCodeKey = tvSmsCodeKey;
    this.viewHeadBg = viewHeadBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so root is always the ConstraintLayout from the
    // layout and not parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_home_login_phone, parent, false);
    // A true flag requires a non-null parent, as the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLoginPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The nine lookups run in the order shown, and id is set before each. If et_input_sms_code and
    // view_head_bg were both absent, the break happens on the third lookup, so the message names
    // et_input_sms_code.
    missingId: {
      id = R.id.btn_get_order_list;
      MaterialButton btnGetOrderList = ViewBindings.findChildViewById(rootView, id);
      if (btnGetOrderList == null) {
        break missingId;
      }

      id = R.id.et_input_phone;
      EditText etInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhone == null) {
        break missingId;
      }

      id = R.id.et_input_sms_code;
      EditText etInputSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputSmsCode == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      ImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.stv_get_sms_code;
      ShapeTextView stvGetSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (stvGetSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_key;
      TextView tvPhoneNumberKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberKey == null) {
        break missingId;
      }

      id = R.id.tv_sms_code_key;
      TextView tvSmsCodeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCodeKey == null) {
        break missingId;
      }

      id = R.id.view_head_bg;
      View viewHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeadBg == null) {
        break missingId;
      }

      // Built only after all nine checks pass; passing a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentHomeLoginPhoneBinding((ConstraintLayout) rootView, btnGetOrderList,
          etInputPhone, etInputSmsCode, ivHeadIcon, ivTitleBack, stvGetSmsCode, tvPhoneNumberKey,
          tvSmsCodeKey, viewHeadBg);
    }
    // Looks up the resource name of the id left by the break, so the exception message names the
    // layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
