/*
 * Lets the user rename a home scheme in a centered popup and reports the new name through
 * OnHomeRenameListener, which HomeAddressRenameDialog also uses. onCreate pre-fills the current
 * name with the cursor at its end. Confirm trims the input, rejects empty text and any character
 * from SPECIAL_CHARACTERS, then notifies the listener and closes.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogHomeSchemeRenameBinding;
import com.tj.smarthome.utils.GeneralUtils;

import java.util.regex.Pattern;

public class HomeSchemeRenameDialog extends CenterPopupView {
    private DialogHomeSchemeRenameBinding mBinding;
    private String showName;
    private OnHomeRenameListener listener;
    /**
     * A single character class holding / \ : * ? " < > | and '_'; find() reports a hit anywhere,
     * so "a_b" or "x/y" is rejected while "Living room" passes.
     */
    private final String SPECIAL_CHARACTERS = "[/\\\\:*?\"<>|_]";
    public HomeSchemeRenameDialog(@NonNull Context context,String showName) {
        super(context);
        this.showName = showName;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogHomeSchemeRenameBinding.bind(getContentView());
        mBinding.etInputName.setText(showName);
        // showName must be non-null, because its length positions the cursor.
        mBinding.etInputName.setSelection(showName.length());
        mBinding.stvCancel.setOnClickListener(view -> {
            dismiss();
        });
        mBinding.stvConfirm.setOnClickListener(view -> {
            String inputName = mBinding.etInputName.getEditableText().toString().trim();
            if (TextUtils.isEmpty(inputName)) {
                ToastUtils.show("名字不能为空");
                return;
            }
            if (containsSpecialCharacters(inputName)) {
                ToastUtils.show("名字不能含有特殊字符");
                return;
            }
            // With no listener, or when onClickEnable() returns false, a valid name is dropped but
            // the dialog still closes.
            if (listener != null) {
                if (GeneralUtils.getInstence().onClickEnable()) {
                    listener.setHomeName(inputName);
                }
            }
            dismiss();
        });
    }

    public boolean containsSpecialCharacters(String content) {
        Pattern pattern = Pattern.compile(SPECIAL_CHARACTERS);
        return pattern.matcher(content).find();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_scheme_rename;
    }

    public void setListener(OnHomeRenameListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the trimmed name once it has passed the empty and character checks.
     */
    public interface OnHomeRenameListener{
        void setHomeName(String name);
    }
}
