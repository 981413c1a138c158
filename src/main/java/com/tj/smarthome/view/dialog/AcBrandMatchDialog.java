/*
 * Shows a bottom sheet with two buttons for the air-conditioner brand match step. Each button
 * first dismisses the sheet and then calls the listener passed to the constructor. Neither
 * listener is checked for null, so callers must pass both.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.widget.Button;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tj.smarthome.R;

public class AcBrandMatchDialog extends BottomPopupView {
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public AcBrandMatchDialog(Context context, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Button btnCancel = findViewById(R.id.btn_cancel_dabml);
        Button btnConfirm = findViewById(R.id.btn_confirm_dabml);
        // Dismissing before the callback lets the listener open another popup without this sheet
        // still on top.
        btnCancel.setOnClickListener((view)->{
            dismiss();
            cancelListener.onCancel();
        });
        btnConfirm.setOnClickListener((view)->{
            dismiss();
            confirmListener.onConfirm();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_ac_brand_match_layout;
    }


}
