/*
 * Lets the user pick how many times an alarm SMS is sent and how long to wait between sends, then
 * returns both numbers through a callback. initData builds both option lists and finds the stored
 * interval's position before onCreate hands the lists to the spinners. The two fields start from
 * the values passed in and change only when a spinner selection fires. Confirm reports them as
 * they stand at that moment; cancel only dismisses.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogAlarmSmsConfigBinding;
import com.tj.smarthome.view.customize.MySpinnerView;

import java.util.ArrayList;

public class AlarmSmsConfigDialog extends CenterPopupView {
    private DialogAlarmSmsConfigBinding mBinding;
    private OnSelectTimeListener listener;
    private int smsConfigFrequency;
    private int smsConfigInterval;
    private ArrayList<OptionKeyValueBean> frequencyList = new ArrayList<>();
    private ArrayList<OptionKeyValueBean> intervalList = new ArrayList<>();
    /**
     * Interval list position to preselect; it stays 4 (the 300-second entry) when the stored
     * interval matches no option.
     */
    private int selectIntervalPosition = 4;

    public AlarmSmsConfigDialog(Context activity, int smsConfigFrequency, int smsConfigInterval, OnSelectTimeListener listener) {
        super(activity);
        this.smsConfigFrequency = smsConfigFrequency;
        this.smsConfigInterval = smsConfigInterval;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogAlarmSmsConfigBinding.bind(contentView);
        initData();
        mBinding.stvCancel.setOnClickListener( view -> dismiss());
        mBinding.stvConfirm.setOnClickListener(v -> {
            dismiss();
            // Values go out unchanged if the user never touches a spinner: a frequency of 2 and an
            // interval of 120 come back as 2 and 120.
            listener.onTimeReuslt(smsConfigFrequency, smsConfigInterval);
        });

        // Frequency option i sits at index i - 1, so a stored frequency of 2 selects index 1
        // ("2次"); zero or less falls back to index 2.
        if (smsConfigFrequency > 0){
            mBinding.spinnerFrequency.setSelectedIndex(smsConfigFrequency - 1);
        } else {
            mBinding.spinnerFrequency.setSelectedIndex(2);
        }
        mBinding.spinnerFrequency.setListBean(frequencyList);

        // initData has already run, so this position reflects the stored interval.
        if (selectIntervalPosition >= 0){
            mBinding.spinnerInterval.setSelectedIndex(selectIntervalPosition);
        } else {
            mBinding.spinnerInterval.setSelectedIndex(5);
        }
        mBinding.spinnerInterval.setListBean(intervalList);

        mBinding.spinnerFrequency.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id, int position, String itemName) {
                // The position indexes the same list given to the spinner, so its value is the
                // send count 1 to 3.
                OptionKeyValueBean optionKeyValueBean = frequencyList.get(position);
                smsConfigFrequency = optionKeyValueBean.value;
            }
        });
        mBinding.spinnerInterval.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id, int position, String itemName) {
                OptionKeyValueBean optionKeyValueBean = intervalList.get(position);
                smsConfigInterval = optionKeyValueBean.value;
            }
        });
    }

    private void initData() {
        // Adds three frequency options with values 1, 2 and 3.
        for (int i = 1; i < 4; i++){
            frequencyList.add(new OptionKeyValueBean(i + "次", i));
        }

        // Intervals from 1 to 5 minutes, stored in seconds
        int j = 0;
        // Builds five entries with values 60, 120, 180, 240 and 300 seconds, and j tracks each
        // entry's list position. For a stored interval of 180, the match comes when j is 2, so the
        // third entry ("3分钟") is preselected.
        for (int i = 60; i < 301; i += 60){
            int minutes = i / 60;
            if (minutes != 0){
                intervalList.add(new OptionKeyValueBean(minutes + "分钟", i));
            }
            if (smsConfigInterval == i){
                selectIntervalPosition = j;
            }
            j++;
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_alarm_sms_config;
    }



    /**
     * Spinner item pairing a display label with the number reported on confirm.
     */
    class OptionKeyValueBean implements MySpinnerView.MySpinnerBean{
        String name;
        int value;

        public OptionKeyValueBean(String name, int value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Called once on confirm with the send count and the interval in seconds.
     */
    public interface OnSelectTimeListener {
        public void onTimeReuslt(int frequency, int interval);
    }
}
