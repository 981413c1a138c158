/*
 * Centered popup for picking a delay as minutes and seconds on two cyclic wheels. The constructor
 * splits a total in seconds into minuteSelectPosition and secondSelectPosition, which serve both
 * as wheel indices and as the selected values because each wheel lists numbers starting at 0.
 * initData fills and styles the wheels, and each wheel's selection callback updates its field and
 * refreshes the tip text from getShowTimeTip. Confirm passes the two fields to the listener and
 * then dismisses; cancel only dismisses.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.graphics.Color;

import com.contrarywind.listener.OnItemSelectedListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopupext.adapter.ArrayWheelAdapter;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogSceneDelayedConfigBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹框
 */
public class SceneDelayedConfigDialog extends CenterPopupView {

    private DialogSceneDelayedConfigBinding mBinding;

    public interface OnSelectTimeListener {
        void setSeletTime(int minute, int second);
    }

    private OnSelectTimeListener listener;
    private int minuteSelectPosition = 0;
    private int secondSelectPosition = 0;

    public SceneDelayedConfigDialog(Context context, int seconds, OnSelectTimeListener listener) {
        super(context);
        this.listener = listener;
        // For example, 125 seconds gives minute index 2 and second index 5.
        minuteSelectPosition = seconds / 60;
        secondSelectPosition = seconds % 60;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogSceneDelayedConfigBinding.bind(contentView);
        mBinding.stvCancel.setOnClickListener(v -> dismiss());
        mBinding.stvConfirm.setOnClickListener(v -> {
            listener.setSeletTime(minuteSelectPosition, secondSelectPosition);
            dismiss();
        });
        initData();

    }

    private void initData() {
        List<String> minuteList = new ArrayList<>();
        List<String> secondList = new ArrayList<>();
        // The minute wheel offers 0 to 5; the i < 10 check zero-pads single digits, so labels read
        // 00 to 05.
        for (int i = 0; i < 6; i++) {
            minuteList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        // The second wheel offers 00 to 59, so each index equals its numeric value.
        for (int i = 0; i < 60; i++) {
            secondList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        //设置条目数量
        mBinding.minutePicker.setItemsVisibleCount(5);
        mBinding.minutePicker.setDividerColor(Color.TRANSPARENT);
        mBinding.minutePicker.setCyclic(true);
        mBinding.minutePicker.setTextSize(18);
        // Preselects the wheel at the minute value derived from the constructor's seconds
        // argument.
        mBinding.minutePicker.setCurrentItem(minuteSelectPosition);
        mBinding.minutePicker.setLineSpacingMultiplier(2);
        mBinding.minutePicker.setTextColorCenter(getResources().getColor(R.color.svg_them));
        mBinding.minutePicker.setAdapter(new ArrayWheelAdapter(minuteList));
        //设置条目数量
        mBinding.secondPicker.setItemsVisibleCount(5);
        mBinding.secondPicker.setDividerColor(Color.TRANSPARENT);
        mBinding.secondPicker.setCyclic(true);
        mBinding.secondPicker.setTextSize(18);
        mBinding.secondPicker.setCurrentItem(secondSelectPosition);
        mBinding.secondPicker.setLineSpacingMultiplier(2);
        mBinding.secondPicker.setTextColorCenter(getResources().getColor(R.color.svg_them));
        mBinding.secondPicker.setAdapter(new ArrayWheelAdapter(secondList));

        // These listeners keep the fields in step with the wheels so confirm reports what is
        // shown, and each rewrites the tip text.
        mBinding.minutePicker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minuteSelectPosition = index;
                String showTimeTip = getShowTimeTip();
                mBinding.tvTipContent.setText(showTimeTip);
            }
        });
        mBinding.secondPicker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                secondSelectPosition = index;
                String showTimeTip = getShowTimeTip();
                mBinding.tvTipContent.setText(showTimeTip);
            }
        });
        // Sets the tip for the preset values before any wheel selection happens.
        mBinding.tvTipContent.setText(getShowTimeTip());
    }

    /**
     * Picks one of four texts: no delay when both are 0, minutes only when seconds are 0, seconds
     * only when minutes are 0, otherwise both. For example, minute 2 and second 5 give 延时2分钟5秒后执行.
     */
    private String getShowTimeTip() {
        String timeTip = "";
        if (minuteSelectPosition == 0 && secondSelectPosition == 0) {
            timeTip = "无延时";
        } else {
            String minTip = String.valueOf(minuteSelectPosition);
            String secTip = String.valueOf(secondSelectPosition);
            if (secondSelectPosition == 0) {
                timeTip = "延时" + minTip + "分钟后执行";
            } else if (minuteSelectPosition == 0) {
                timeTip = "延时" + secTip + "秒后执行";
            } else {
                timeTip = "延时" + minTip + "分钟" + secTip + "秒后执行";
            }
        }
        return timeTip;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_scene_delayed_config;
    }

}
