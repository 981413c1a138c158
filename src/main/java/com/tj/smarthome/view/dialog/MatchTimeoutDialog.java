/*
 * Centred popup shown when device network configuration times out, with a fixed hint text. Cancel
 * only closes it. Continue closes it and then, if GeneralUtils' onClickEnable allows, calls the
 * listener's onConfirm, so the listener passed in must not be null.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogMatchTimeoutBinding;
import com.tj.smarthome.utils.GeneralUtils;

/**
 * 配网超时Dialog
 */
public class MatchTimeoutDialog extends CenterPopupView {

    private OnConfirmListener listener;
    private DialogMatchTimeoutBinding mBinding;

    public MatchTimeoutDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_match_timeout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogMatchTimeoutBinding.bind(contentView);
        mBinding.tvDesc.setText("请靠近核验失败的设备并确保设备已经正常通电");
        mBinding.stvCancel.setOnClickListener(v -> dismiss());
        mBinding.stvContinueConfig.setOnClickListener(v -> {
            // The dialog closes before the check, so a click refused by onClickEnable still ends
            // it without calling onConfirm.
            dismiss();
            if (GeneralUtils.getInstence().onClickEnable()) {
                listener.onConfirm();
            }
        });
    }
}
