/*
 * Asks the user to choose the call-for-help sensitivity from three radio buttons and reports the
 * choice as 0, 1 or 2 through an item-click callback. The middle option is checked when the dialog
 * is created. Cancel only dismisses.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.DialogCallhelpSensitiveChangeBinding;

public class CallhelpSensitiveChangeDialog extends CenterPopupView {
    private DialogCallhelpSensitiveChangeBinding mBinding;
    private OnItemClickListener listener;
    public CallhelpSensitiveChangeDialog(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogCallhelpSensitiveChangeBinding.bind(contentView);
        mBinding.stvCancel.setOnClickListener( view -> dismiss());
        mBinding.stvConfirm.setOnClickListener( view -> {
            dismiss();
            // Sensitivity: 0 = low, 1 = middle, 2 = high
            int checkedRadioButtonId = mBinding.radioGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.rb_sensitive_low) {
                listener.onItemClick(0);
            } else if (checkedRadioButtonId == R.id.rb_sensitive_middle) {
                listener.onItemClick(1);
            } else {
                listener.onItemClick(2);
            }
        });

        // Checked at creation, so confirming without a change reports 1.
        mBinding.radioGroup.check(R.id.rb_sensitive_middle);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_callhelp_sensitive_change;
    }
}
