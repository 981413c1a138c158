/*
 * Collects a door-lock password twice in a centered popup and hands it to OnPasswordResultListener
 * when both entries agree. The constructor stores the mode flag and the listener. onCreate binds
 * the layout, retitles it in add mode and wires the two buttons. The confirm handler validates the
 * input before closing and notifying.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogDoorLockPassworkBinding;

public class DoorLockPassworkDialog extends CenterPopupView {

    private OnPasswordResultListener listener;
    private boolean isAddPassword = false;
    private DialogDoorLockPassworkBinding mBinding;
    public DoorLockPassworkDialog(@NonNull Context context, boolean isAddPassword, OnPasswordResultListener listener) {
        super(context);
        this.isAddPassword = isAddPassword;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogDoorLockPassworkBinding.bind(getContentView());
        // Only add mode changes the title; otherwise the layout's own title text stays.
        if (isAddPassword) {
            mBinding.tvTitleName.setText("设置门锁密码");
        }
        mBinding.stvCancel.setOnClickListener(view -> {
            dismiss();

        });
        mBinding.stvConfirm.setOnClickListener(view -> {
            // Both entries are trimmed, so surrounding spaces neither count toward the length nor
            // break the comparison.
            String passwor1 = mBinding.etInputPasswor1.getEditableText().toString().trim();
            String passwor2 = mBinding.etInputPasswor2.getEditableText().toString().trim();
            if (TextUtils.isEmpty(passwor1) || TextUtils.isEmpty(passwor2)) {
                ToastUtils.show("请输入门锁密码");
                return;
            }
            // Only the first entry is length-checked, but the second must then equal it, so it is
            // held to the same minimum; "12" is rejected while "123" typed twice passes.
            if (passwor1.length() < 3) {
                ToastUtils.show("密码最少3位");
                return;
            }
            if (passwor1.equals(passwor2)) {
                // The popup is dismissed before the listener runs, so the callback sees the dialog
                // already closing.
                dismiss();
                listener.onPassword(passwor1);
            } else {
                ToastUtils.show("两次密码需要保持一致");
            }
        });

    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_door_lock_passwork;
    }

    /**
     * Receives the trimmed password after both entries have matched.
     */
    public interface OnPasswordResultListener{
        void onPassword(String password);
    }
}
