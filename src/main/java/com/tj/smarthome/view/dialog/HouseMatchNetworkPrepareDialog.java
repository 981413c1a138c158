/*
 * Shows a centered notice before network matching and keeps its confirm button inert for a
 * ten-second countdown. onCreate wires the confirm, title and cancel actions and starts the timer.
 * Each tick shows the seconds left on the button. The finish sets isDoneTimer, changes the label
 * and fills the button with a fixed solid colour, and onDismiss cancels the timer.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogHouseMatchNetworkPrepareBinding;
import com.tj.smarthome.utils.GeneralUtils;

public class HouseMatchNetworkPrepareDialog extends CenterPopupView {

    private DialogHouseMatchNetworkPrepareBinding mBinding;
    private CountDownTimer countDownTimer;
    private boolean isDoneTimer = false;
    private int titleClickNumber = 0;
    private OnConfirmListener confirmListener;
    public HouseMatchNetworkPrepareDialog(@NonNull Context context,OnConfirmListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_house_match_network_prepare;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogHouseMatchNetworkPrepareBinding.bind(getContentView());
        mBinding.stvButtonConfirm.setOnClickListener(view -> {
            // Presses before the countdown ends are ignored.
            if (!isDoneTimer) {
                return;
            }else {
                // After the countdown the dialog closes on any press, but onConfirm runs only when
                // a listener exists and onClickEnable() returns true.
                dismiss();
                if (confirmListener != null) {
                    if (GeneralUtils.getInstence().onClickEnable()){
                        confirmListener.onConfirm();
                    }
                }
            }
        });

        mBinding.tvTitle.setOnClickListener(view -> {
            // When titleClickNumber equals 5, a title tap closes and confirms without the
            // countdown or the onClickEnable() check.
            if (titleClickNumber == 5) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        mBinding.stvButtonCancel.setOnClickListener(view -> {
            dismiss();
        });
        isDoneTimer = false;
        // Ten seconds gives a 10000 ms span with a tick each second.
        startDownTimer(10);
    }

    private void startDownTimer(int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cancelling the old timer first keeps one countdown writing to the button.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are rounded up, so about 9999 ms left shows 10s and about 999 ms left
                // shows 1s.
                int currentTime = (int) (millisUntilFinished / 1000) + 1;
                mBinding.stvButtonConfirm.setText("请仔细阅读注意事项" +"(" + currentTime + "s)");
            }

            @Override
            public void onFinish() {
                isDoneTimer = true;
                mBinding.stvButtonConfirm.setText("我已将设备断电重启->继续");
                // The shape builder's solid colour is set, and the button background is rebuilt
                // from it.
                mBinding.stvButtonConfirm.getShapeDrawableBuilder().setSolidColor(0xff458ff7).buildBackgroundDrawable();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }.start();
    }
    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Cancelling here stops further ticks from updating the button of a dismissed dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
