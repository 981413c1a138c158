/*
 * Hour and minute picker built from two wheels. The constructor inflates a layout holding both
 * wheels, then fills them with 24 and 60 zero-padded entries whose list index equals their value.
 * Each wheel's selection callback stores its index. If a listener is set, it then reports the hour
 * and minute values, reading the other wheel's last stored position. setDefaultValue and
 * setCurrentTimeValue set both stored positions and both wheels. The getters return those
 * positions, which equal the hour and minute because index matches value.
 */
package com.tj.smarthome.view.customize;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lxj.xpopupext.adapter.ArrayWheelAdapter;
import com.tj.smarthome.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 自定义时间选择器
 */
public class MyTimePickerView extends FrameLayout {

    private WheelView wvHourPicker;
    private WheelView wvMinutePicker;
    private ArrayList<MyTimeInfo> hourList = new ArrayList<>();
    private ArrayList<MyTimeInfo> minuteList = new ArrayList<>();

    /**
     * Selected indexes, which double as the hour and minute values; they start at 0 to match
     * setCurrentItem(0) below.
     */
    private int hourSelectPosition = 0;
    private int minuteSelectPosition = 0;

    private OnTimePickerListener listener = null;

    public MyTimePickerView(@NonNull Context context) {
        this(context, null);
    }

    public MyTimePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyTimePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // view is then added as this frame's child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_time_picker, null);

        wvHourPicker = (WheelView) view.findViewById(R.id.wv_hour_picker);
        wvMinutePicker = (WheelView) view.findViewById(R.id.wv_minute_picker);

        addView(view);

        // Must run after both wheels are found, since it configures them.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Clearing keeps repeated calls from appending a second set of entries.
        hourList.clear();
        minuteList.clear();

        for (int i = 0; i < 24; i++) {
            MyTimeInfo dtInfo = new MyTimeInfo();
            // Pads single digits so every label has two characters, for example 7 becomes "07"
            // while 12 stays "12".
            dtInfo.setTimeName(i < 10 ? ("0" + i) : String.valueOf(i));
            dtInfo.setTimeDec(i);
            hourList.add(dtInfo);
        }

        for (int i = 0; i < 60; i++) {
            MyTimeInfo dtInfo = new MyTimeInfo();
            dtInfo.setTimeName(i < 10 ? ("0" + i) : String.valueOf(i));
            dtInfo.setTimeDec(i);
            minuteList.add(dtInfo);
        }

        //时配置器 start
        wvHourPicker.setItemsVisibleCount(5);
        wvHourPicker.setDividerColor(Color.TRANSPARENT);
        // Cyclic, so scrolling past 23 wraps back to 00.
        wvHourPicker.setCyclic(true);
        wvHourPicker.setTextSize(22);
        wvHourPicker.setCurrentItem(0);
        wvHourPicker.setLineSpacingMultiplier(2.2f);
        wvHourPicker.setTextColorCenter(getResources().getColor(R.color.theme_color));
        // The adapter shows each entry's getPickerViewText, the padded label.
        wvHourPicker.setAdapter(new ArrayWheelAdapter(hourList));
        //时配置器 end

        //分配置器 start
        wvMinutePicker.setItemsVisibleCount(5);
        wvMinutePicker.setDividerColor(Color.TRANSPARENT);
        wvMinutePicker.setCyclic(true);
        wvMinutePicker.setTextSize(22);
        wvMinutePicker.setCurrentItem(0);
        wvMinutePicker.setLineSpacingMultiplier(2.2f);
        wvMinutePicker.setTextColorCenter(getResources().getColor(R.color.theme_color));
        wvMinutePicker.setAdapter(new ArrayWheelAdapter(minuteList));
        //分配置器 end

        wvHourPicker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hourSelectPosition = index;
                if (null != listener) {
                    // The minute comes from the stored position, not this event, so the callback
                    // always carries a full time. For example, with minutes left at 30 and hours
                    // scrolled to 8, it reports (8, 30).
                    MyTimeInfo hInfo = hourList.get(hourSelectPosition);
                    MyTimeInfo mInfo = minuteList.get(minuteSelectPosition);
                    listener.onTimeConfirm(hInfo.timeDec, mInfo.timeDec);
                }
            }
        });

        wvMinutePicker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minuteSelectPosition = index;
                if (null != listener) {
                    MyTimeInfo hInfo = hourList.get(hourSelectPosition);
                    MyTimeInfo mInfo = minuteList.get(minuteSelectPosition);
                    listener.onTimeConfirm(hInfo.timeDec, mInfo.timeDec);
                }
            }
        });
    }

    /**
     * 获取当前时间并设置
     */
    public void setCurrentTimeValue() {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        // HOUR_OF_DAY runs 0 to 23, so it maps straight onto the hour index, as MINUTE does onto
        // the minute index.
        hourSelectPosition = currentHour;
        minuteSelectPosition = currentMinute;

        wvHourPicker.setCurrentItem(currentHour);
        wvMinutePicker.setCurrentItem(currentMinute);
    }

    /**
     * 设置默认选中值
     */
    public void setDefaultValue(int hour, int minute) {
        // The hour is expected in 0 to 23 and the minute in 0 to 59, since the callbacks later use
        // these positions to index hourList and minuteList.
        hourSelectPosition = hour;
        minuteSelectPosition = minute;

        wvHourPicker.setCurrentItem(hourSelectPosition);
        wvMinutePicker.setCurrentItem(minuteSelectPosition);
    }

    /**
     * 获取当前小时时间
     */
    public int getCurrentHour() {
        // Returns the stored index, which equals the hour value.
        return hourSelectPosition;
    }

    /**
     * 获取当前分钟时间
     */
    public int getCurrentMinute() {
        return minuteSelectPosition;
    }

    /**
     * 设置时间选择器的监听事件
     */
    public void setOnTimePickerListener(OnTimePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Pairs a display label with its numeric value; the callbacks read timeDec directly from the
     * enclosing class.
     */
    class MyTimeInfo implements IPickerViewData {
        private String timeName;
        private int timeDec;

        @Override
        public String getPickerViewText() {
            return this.timeName;
        }

        public void setTimeDec(int timeDec) {
            this.timeDec = timeDec;
        }

        public void setTimeName(String timeName) {
            this.timeName = timeName;
        }
    }


    //回调接口
    public interface OnTimePickerListener {
        /**
         * Receives the hour (0 to 23) and minute (0 to 59) each time either wheel's selection
         * callback fires.
         */
        void onTimeConfirm(int hour, int minute);
    }
}
