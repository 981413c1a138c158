/*
 * Shows a centered popup that displays the given Wi-Fi name and asks for its password. Confirm
 * trims the input and, if the result is not empty, closes the popup and hands the password to the
 * listener. An empty or whitespace-only entry shows a prompt and leaves the popup open.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogWifiConfigLayoutBinding;

public class WifiConfigDialog extends CenterPopupView {

    private DialogWifiConfigLayoutBinding mBinding;
    private OnInputResultListener listener;
    private String wifiName;

    public WifiConfigDialog(@NonNull Context context, String wifiName, OnInputResultListener listener) {
        super(context);
        this.wifiName = wifiName;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogWifiConfigLayoutBinding.bind(contentView);
        // The name passed to the constructor is shown as-is, and the user enters only the
        // password.
        mBinding.tvWifiName.setText(wifiName);
        mBinding.stvCancel.setOnClickListener(view -> {
            dismiss();
        });
        mBinding.stvConfirm.setOnClickListener(view -> {
            String pwd = mBinding.etInputPassword.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(pwd)) {
                // The popup closes before the listener is called with the trimmed password.
                dismiss();
                listener.onInputResult(pwd);
            } else {
                ToastUtils.show("请输入wifi密码");
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_wifi_config_layout;
    }

    public interface OnInputResultListener {
        void onInputResult(String pwd);
    }
}
