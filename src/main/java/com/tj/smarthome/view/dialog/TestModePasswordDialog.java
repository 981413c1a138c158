/*
 * Shows a centered popup asking for a test mode password. Confirm trims the input and, if the
 * result is not empty, closes the popup and passes the text to the listener. An empty or
 * whitespace-only entry shows a prompt and keeps the popup open.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogTestModePasswordLayoutBinding;

public class TestModePasswordDialog extends CenterPopupView {

    private DialogTestModePasswordLayoutBinding mBinding;
    private OnInputResultListener listener;

    public TestModePasswordDialog(@NonNull Context context, OnInputResultListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // contentView is inflated from getImplLayoutId, so the binding can only be made here in
        // onCreate.
        mBinding = DialogTestModePasswordLayoutBinding.bind(contentView);
        mBinding.stvCancel.setOnClickListener(view -> {
            dismiss();
        });
        mBinding.stvConfirm.setOnClickListener(view -> {
            String pwd = mBinding.etInputPassword.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(pwd)) {
                // The popup is dismissed before the listener runs, so the callback sees it already
                // closing.
                dismiss();
                listener.onInputResult(pwd);
            } else {
                ToastUtils.show("请输入密码");
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_test_mode_password_layout;
    }

    public interface OnInputResultListener {
        void onInputResult(String pwd);
    }
}
