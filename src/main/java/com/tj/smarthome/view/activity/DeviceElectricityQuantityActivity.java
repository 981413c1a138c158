/*
 * Draws a seven-bar chart of daily power use passed in through the intent and shows the total.
 * initData parses each string to a float, places it at x index 0 to 6 and sums the values into the
 * header text. initDateStr then builds matching labels: the six previous days as MM/dd, oldest
 * first, followed by "今日". Bar values print through MyValueFormatter, and touch and scaling are
 * turned off.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.graphics.Color;

import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.databinding.ActivityDeviceElectricityQuantityBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * @Desc 用电量的界面
 */
public class DeviceElectricityQuantityActivity extends BaseActivity {
    private ActivityDeviceElectricityQuantityBinding mBinding;

    /**
     * One x position per bar; the intent list may hold at most seven entries, with the last one
     * being today so that it lines up with the labels.
     */
    private float[] xCoordinateArr = {0,1,2,3,4,5,6};

    private ArrayList<String> lastSevenDays = new ArrayList<>();

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityDeviceElectricityQuantityBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra must be present and every entry must parse as a float; a missing list or a
        // non-numeric entry throws here.
        ArrayList<String> electricityQuantityList = intent.getStringArrayListExtra("ELECTRICITY_QUANTITY_LIST");
        ArrayList<BarEntry> list = new ArrayList<>();
        float total = 0.00f;
        for (int i = 0;i < electricityQuantityList.size();i ++){
            float dian = Float.parseFloat(electricityQuantityList.get(i));
            total += dian;
            BarEntry barEntry = new BarEntry(xCoordinateArr[i],dian);
            list.add(barEntry);
        }

        // Rounds to one decimal in the default locale; e.g. "0.5", "1.2" and "2.0" sum to 3.7 and
        // show as "3.7度".
        String formattedTotal = String.format("%.1f", total);
        mBinding.tvTotalDian.setText(formattedTotal + "度");

        BarDataSet barDataSet = new BarDataSet(list, "用电量");
        barDataSet.setColor(Color.rgb(0,162,208));

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.7f);
        barData.setValueFormatter(new MyValueFormatter());

        mBinding.barChart.setData(barData);
        mBinding.barChart.getDescription().setEnabled(false);
        mBinding.barChart.setFitBars(true);
        mBinding.barChart.animateY(1000);
        mBinding.barChart.setScaleEnabled(false);
        mBinding.barChart.setTouchEnabled(false);
        initDateStr();
    }

    @Override
    protected void initListener() {

    }

    private void initDateStr() {
        // Cleared first so that a second call does not add another seven labels.
        lastSevenDays.clear();
        // 获取当前日期的Calendar对象
        Calendar calendar = Calendar.getInstance();
        // 每次将Calendar对象向前移动一天，得到前6天的日期
        for (int i = 0;i < 6;i ++){
            // Stepping back before formatting skips today. The loop yields yesterday through six
            // days ago, newest first, and the reverse below puts them oldest first.
            calendar.add(Calendar.DATE, -1);
            // 创建日期格式化器
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            // 获取该日期并格式化
            String yesterdayDate = dateFormat.format(calendar.getTime());
            // substring(5) drops the "yyyy/" prefix, leaving MM/dd.
            lastSevenDays.add(yesterdayDate.substring(5));
        }
        Collections.reverse(lastSevenDays);
        lastSevenDays.add("今日");

        XAxis mXAxis = mBinding.barChart.getXAxis();
        mXAxis.setDrawGridLines(false);//是否绘制X轴上的网格线
        // Label index i names the bar at x = i, so list order, xCoordinateArr and the labels must
        // stay aligned.
        mXAxis.setValueFormatter(new IndexAxisValueFormatter(lastSevenDays));//设置X轴的数据
        mXAxis.setGranularity(1f);//设置间隔
        mXAxis.setGranularityEnabled(true);//是否开启间隔
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的位置
        mXAxis.setDrawAxisLine(false);//是否绘制轴线

        //隐藏图例
        Legend mLegend = mBinding.barChart.getLegend();
        mLegend.setEnabled(false);

        //隐藏右侧的y轴
        mBinding.barChart.getAxisRight().setEnabled(false);
        //y轴的数值从0开始,不然柱形图会有些偏移
        mBinding.barChart.getAxisLeft().setStartAtZero(true);
        //重新刷新视图
        mBinding.barChart.invalidate();
    }
    // 自定义数据显示格式化类，数值原样显示
    class MyValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            // Prints the float as Java renders it, with no rounding: 2f shows as "2.0" and 1.25f
            // as "1.25".
            return String.valueOf(value);
        }
    }
}
