/*
 * Shows a centered popup where the user describes a problem and may leave a phone number, then
 * passes both texts to a listener registered through setOnInputResultListener. onCreate looks the
 * views up by id. The confirm handler checks only that the description is non-empty, then calls
 * the listener and closes.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;

public class FeedbackIssueDialog extends CenterPopupView {

    private OnInputResultListener listener;

    public FeedbackIssueDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_feedback_issue_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText itemDesc = findViewById(R.id.et_input_desc);
        EditText itemPhone = findViewById(R.id.et_input_phone);
        Button cancelBtn = findViewById(R.id.stv_cancel);
        Button confirmBtn = findViewById(R.id.stv_confirm);
        cancelBtn.setOnClickListener(view -> {
            dismiss();
        });
        confirmBtn.setOnClickListener(view -> {
            // Neither text is trimmed, so a description of only spaces passes the empty check; the
            // phone text may be empty.
            String descStr = itemDesc.getEditableText().toString();
            String phoneStr = itemPhone.getEditableText().toString();
            if (TextUtils.isEmpty(descStr)) {
                ToastUtils.show("请填写您的问题");
                return;
            }
            listener.setInputResult(descStr,phoneStr);
            dismiss();
        });
    }

    /**
     * The confirm handler calls this listener directly, so it has to be set before the user can
     * confirm.
     */
    public void setOnInputResultListener(OnInputResultListener listener) {
        this.listener = listener;
    }
    public interface OnInputResultListener{
        void setInputResult(String desc,String phone);
    }
}
