/*
 * Shows a bottom sheet with a seek bar for setting a curtain opening percentage. The title bar's
 * back icon closes it; its confirm text closes it and passes the committed percentage to an
 * item-click listener. While dragging, the label tracks the bar. The stored value changes only
 * when the user releases it.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.widget.SeekBar;

import com.lxj.xpopup.core.BottomPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.DialogCurtainScaleLayoutBinding;

public class CurtainScaleSelectDialog extends BottomPopupView {
    private DialogCurtainScaleLayoutBinding mBinding;
    private OnItemClickListener listener;
    private int scaleProgress;
    public CurtainScaleSelectDialog(Context context, int scaleProgress, OnItemClickListener listener) {
        super(context);
        this.scaleProgress = scaleProgress;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds to the first child of bottomPopupContainer, which holds the inflated content
        // layout.
        mBinding = DialogCurtainScaleLayoutBinding.bind(bottomPopupContainer.getChildAt(0));
        mBinding.tvDialogTitleName.setText("比例调节");
        mBinding.ivDialogTitleBack.setOnClickListener(view -> dismiss());
        mBinding.tvDialogTitleConfirm.setOnClickListener(view -> {
            dismiss();
            // Reports scaleProgress, the value from the last completed drag or the initial value
            // if none.
            listener.onItemClick(scaleProgress);
        });
        // The change listener is attached after this call, so setting the initial progress does
        // not reach onProgressChanged; the label is set by hand on the next line.
        mBinding.seekBarScale.setProgress(scaleProgress);
        mBinding.tvScaleValue.setText(scaleProgress + "%");
        mBinding.seekBarScale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the label only. Starting at 40 and dragging to 75 shows each value in
                // turn, but scaleProgress stays 40 until release.
                mBinding.tvScaleValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the value at release, so confirming after the drag above reports 75.
                scaleProgress = seekBar.getProgress();
                mBinding.tvScaleValue.setText(scaleProgress + "%");
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_curtain_scale_layout;
    }
}
