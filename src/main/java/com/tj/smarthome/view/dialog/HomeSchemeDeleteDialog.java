/*
 * Asks the user to confirm a deletion in a centered popup whose confirm button stays inert until a
 * six-second countdown ends. onCreate binds the title and description, wires the buttons and
 * starts the timer. Each tick relabels the button, and the finish sets isDoneTimer and recolours
 * the button. onDismiss cancels the timer so that no tick touches a closed dialog. The
 * OnConfirmListener given to the constructor may be null.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogHomeSchemeDeleteBinding;
import com.tj.smarthome.utils.GeneralUtils;

public class HomeSchemeDeleteDialog extends CenterPopupView {

    private DialogHomeSchemeDeleteBinding mBinding;
    private CountDownTimer countDownTimer;
    /**
     * Gate for the confirm button; it stays false until the countdown's onFinish runs.
     */
    private boolean isDoneTimer = false;
    private int titleClickNumber = 0;
    private OnConfirmListener listener;
    private String title;
    private String desc;
    public HomeSchemeDeleteDialog(@NonNull Context context, String title, String desc,@Nullable OnConfirmListener confirmListener) {
        super(context);
        this.listener = confirmListener;
        this.title = title;
        this.desc = desc;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_scheme_delete;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogHomeSchemeDeleteBinding.bind(getContentView());
        mBinding.tvTitle.setText(title);
        mBinding.tvDesc.setText(desc);
        mBinding.btnDialogCancel.setOnClickListener(v -> {
            dismiss();
        });
        mBinding.btnDialogConfirm.setOnClickListener(v ->{
            // Presses during the countdown are ignored without any feedback.
            if (!isDoneTimer) {
                return;
            }else {
                // Dismiss and onConfirm happen only when onClickEnable() returns true; otherwise
                // the press does nothing.
                if (GeneralUtils.getInstence().onClickEnable()) {
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            }
        });
        mBinding.tvTitle.setOnClickListener(v ->{
            // When titleClickNumber equals 5, a title tap confirms at once and skips the countdown
            // gate.
            if (titleClickNumber == 5) {
                dismiss();
                listener.onConfirm();
            }
        });
        // Cleared before the timer starts, so confirm stays locked for the whole countdown.
        isDoneTimer = false;
        startDownTimer(6);
    }

    private void startDownTimer(int time) {
        // Cancelling any previous timer keeps a single countdown writing to the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The total span is time seconds in milliseconds, with one tick per second; 6 gives 6000
        // ms.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction and +1 rounds up, so about 5999 ms left
                // shows 6s and about 999 ms left shows 1s.
                int currentTime = (int) (millisUntilFinished / 1000) + 1;
                mBinding.btnDialogConfirm.setText("确定" +"(" + currentTime + "s)");
            }

            @Override
            public void onFinish() {
                isDoneTimer = true;
                mBinding.btnDialogConfirm.setText("确定");
                mBinding.btnDialogConfirm.setBackgroundColor(getContext().getColor(R.color.switch_close_status_color));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }.start();
    }
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
