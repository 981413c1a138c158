/*
 * Lets the user edit a home address in a centered popup and reports the accepted text through the
 * OnHomeRenameListener declared in HomeSchemeRenameDialog. onCreate fills the field with the
 * current name and places the cursor at its end. The confirm handler trims the input, rejects
 * empty text and checks it against SPECIAL_CHARACTERS before notifying the listener and closing.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogHomeAddressRenameBinding;
import com.tj.smarthome.utils.GeneralUtils;

import java.util.regex.Pattern;

public class HomeAddressRenameDialog extends CenterPopupView {

    private HomeSchemeRenameDialog.OnHomeRenameListener listener;
    private DialogHomeAddressRenameBinding mBinding;
    private final String SPECIAL_CHARACTERS = "^(?=.*[^0-9])[\\u4E00-\\u9FA50-9_-]+$";
    private String showName;
    public HomeAddressRenameDialog(@NonNull Context context, String showName) {
        super(context);
        this.showName = showName;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogHomeAddressRenameBinding.bind(getContentView());
        mBinding.etInputName.setText(showName);
        // showName must be non-null, since its length sets the cursor position.
        mBinding.etInputName.setSelection(showName.length());
        mBinding.stvCancel.setOnClickListener(view -> {
            dismiss();
        });
        mBinding.stvConfirm.setOnClickListener(view -> {
            String inputName = mBinding.etInputName.getEditableText().toString().trim();
            if (TextUtils.isEmpty(inputName)) {
                ToastUtils.show("家庭地址不能为空");
                return;
            }
            // A true result means the name is accepted; on false the dialog stays open and shows a
            // toast.
            if (containsSpecialCharacters(inputName)) {
                if (listener != null) {
                    // The listener is called only when onClickEnable() returns true, but once the
                    // name is accepted the dialog closes either way.
                    if (GeneralUtils.getInstence().onClickEnable()) {
                        listener.setHomeName(inputName);
                    }
                }
                dismiss();
            }else {
                ToastUtils.show("请按照红字要求填写家庭地址");
            }
        });
    }

    // True when the text holds only Chinese characters, digits, '_' or '-' and is not digits only
    public boolean containsSpecialCharacters(String content) {
        // The pattern is compiled on every call; the confirm handler only passes non-empty trimmed
        // text.
        Pattern pattern = Pattern.compile(SPECIAL_CHARACTERS);
        return pattern.matcher(content).matches();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_address_rename;
    }

    public void setListener(HomeSchemeRenameDialog.OnHomeRenameListener listener) {
        this.listener = listener;
    }
}
