/*
 * Centred popup that asks for a phone number during network configuration, optionally prefilled.
 * Confirm trims the input and checks it in order. Empty input shows one toast and a length other
 * than 11 shows another; both keep the dialog open. An 11-character entry dismisses the popup and
 * goes to the listener's onPhoneNumber.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogPhoneNumberConfigBinding;

/**
 * 配网填写手机号
 */
public class PhoneNumberConfigDialog extends CenterPopupView {

    private DialogPhoneNumberConfigBinding mBinding;
    private OnPhoneResultListener listener;
    private String phoneNumber;

    public PhoneNumberConfigDialog(@NonNull Context context, String phoneNumber,
                                   OnPhoneResultListener listener) {
        super(context);
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogPhoneNumberConfigBinding.bind(contentView);
        // Only a non-empty number is prefilled, with the cursor placed after its last character.
        if (!TextUtils.isEmpty(phoneNumber)){
            mBinding.etInputPhone.setText(phoneNumber);
            mBinding.etInputPhone.setSelection(phoneNumber.length());
        }
        mBinding.stvCancel.setOnClickListener(v -> dismiss());
        mBinding.stvConfirm.setOnClickListener(v -> {
            String inputPhone = mBinding.etInputPhone.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(inputPhone)) {
                // The check counts characters after trimming, so "1380013800", with 10 characters,
                // gets the 11-digit toast.
                if (inputPhone.length() != 11) {
                    ToastUtils.show("请输入11位手机号");
                    return;
                }
                // Dismissal comes before the callback; listener must be non-null, since it is
                // called without a check.
                dismiss();
                listener.onPhoneNumber(inputPhone);
            } else {
                ToastUtils.show("请输入手机号");
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_phone_number_config;
    }

    public interface OnPhoneResultListener {
        void onPhoneNumber(String phoneNumber);
    }

}
