/*
 * Bottom popup for dimming a lamp: a brightness slider and, unless type is 1, a colour-temperature
 * slider, both shown as percentages. The constructor takes the starting values and a listener, and
 * onCreate binds the layout, seeds both sliders and wires their callbacks. Dragging a slider only
 * updates its percentage label. Releasing it stores the value and reports it through
 * setDimmerLight or setDimmerColorTemp. The confirm button dismisses the popup and hands both
 * stored values to setConfirm.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogBrightDimmerLayoutBinding;

/**
 * 灯调光器
 */
public class LampBrightDimmerDialog extends BottomPopupView {

    /**
     * These fields hold the last released slider values and start as the constructor arguments, so
     * confirming without touching a slider returns the values passed in.
     */
    private int type,lightProgress,colorTempProgress;
    private DialogBrightDimmerLayoutBinding mBinding;
    private OnDimmerResultListener listener;


    public LampBrightDimmerDialog(@NonNull Context context, int type,
                                  int lightProgress, int colorTempProgress,
                                  OnDimmerResultListener listener) {
        super(context);
        this.type = type;
        this.lightProgress = lightProgress;
        this.colorTempProgress = colorTempProgress;
        this.listener= listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup's implementation layout is the first child of bottomPopupContainer, so the
        // binding is made from that child.
        mBinding = DialogBrightDimmerLayoutBinding.bind(bottomPopupContainer.getChildAt(0));
        mBinding.tvDialogTitleName.setText("调光器");
        mBinding.ivDialogTitleBack.setOnClickListener(v -> dismiss());
        mBinding.tvDialogTitleConfirm.setOnClickListener(v -> {
            dismiss();
            listener.setConfirm(lightProgress,colorTempProgress);
        });
        // Type 1 hides both colour-temperature rows, leaving brightness only; the hidden slider is
        // still seeded, and colorTempProgress is still passed to setConfirm.
        if (type == 1) {
            mBinding.llColorTemperatureLayout.setVisibility(View.GONE);
            mBinding.rlColorTemperatureLayout.setVisibility(View.GONE);
        }
        // Progress is set before the change listeners are attached, so no callback fires for the
        // initial values and the labels are filled in by hand here.
        mBinding.seekBarBrightness.setProgress(lightProgress);
        mBinding.tvBrightnessValue.setText(lightProgress + "%");
        mBinding.seekBarColorTemperature.setProgress(colorTempProgress);
        mBinding.tvColorTemperature.setText(colorTempProgress + "%");
        mBinding.seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBinding.tvBrightnessValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release commits a value: dragging from 40 to 70 relabels the text at
                // each step but calls setDimmerLight once, with 70.
                lightProgress = seekBar.getProgress();
                listener.setDimmerLight(lightProgress);
            }
        });
        mBinding.seekBarColorTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBinding.tvColorTemperature.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                colorTempProgress = seekBar.getProgress();
                listener.setDimmerColorTemp(colorTempProgress);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bright_dimmer_layout;
    }

    public interface OnDimmerResultListener {
        void setDimmerLight(int value);
        void setDimmerColorTemp(int value);
        void setConfirm(int lightValue,int colorTemp);
    }

}
