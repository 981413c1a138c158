/*
 * Centred popup for entering a custom location name, prefilled with the current name and showing
 * an optional title. Confirm trims the input and rejects empty text or text containing an
 * underscore, showing a toast and staying open. Otherwise it passes the name to the listener
 * registered with setListener and dismisses the popup.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogLocationNameEditBinding;
import com.tj.smarthome.utils.GeneralUtils;

/**
 * 位置自定义名字
 */
public class LocationNameEditDialog extends CenterPopupView {

    private DialogLocationNameEditBinding mBinding;
    private OnLocationNameListener listener;
    /**
     * editName must not be null, because onCreate takes its length to place the cursor at the end.
     */
    private String titleName,editName;

    public LocationNameEditDialog(@NonNull Context context,String titleName,String editName) {
        super(context);
        this.titleName = titleName;
        this.editName = editName;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogLocationNameEditBinding.bind(contentView);
        mBinding.stvCancel.setOnClickListener(v -> dismiss());
        // An empty title keeps whatever title the layout defines.
        if (!TextUtils.isEmpty(titleName)){
            mBinding.tvTitleName.setText(titleName);
        }
        mBinding.etInputName.setText(editName);
        mBinding.etInputName.setSelection(editName.length());
        mBinding.stvCancel.setOnClickListener(v -> dismiss());
        mBinding.stvConfirm.setOnClickListener(v -> {
            String inputName = mBinding.etInputName.getEditableText().toString().trim();
            if (TextUtils.isEmpty(inputName)) {
                ToastUtils.show("名字不能为空");
                return;
            }
            // For example, " A_b " trims to "A_b", reaches this branch and leaves the dialog open.
            if (inputName.contains("_")) {
                ToastUtils.show("名字不能含有特殊字符");
                return;
            }
            // Without a listener, or when onClickEnable returns false, the name is not delivered
            // but the dialog still closes.
            if (listener != null && GeneralUtils.getInstence().onClickEnable()) {
                listener.setCustomName(inputName);
            }
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_location_name_edit;
    }

    public void setListener(OnLocationNameListener listener) {
        this.listener = listener;
    }

    public interface OnLocationNameListener {
        void setCustomName(String name);
    }
}
