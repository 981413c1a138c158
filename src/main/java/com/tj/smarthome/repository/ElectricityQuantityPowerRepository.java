/*
 * Decodes a hex-encoded power report into a cumulative consumption figure and seven daily values.
 * The daily values are reordered so the list runs from the day after today up to today.
 * parseElectricityQuantityParameter slices the string, decodes each part with the two
 * byte-swapping helpers and passes the results to the OnPowerConsumptionListener callback. The
 * list handed to the callback is the class's own field, so the next call clears and refills that
 * same object.
 */
package com.tj.smarthome.repository;

import com.tj.smarthome.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class ElectricityQuantityPowerRepository {

    /**
     * This list object is reused for every call and is the same one passed to the listener.
     */
    private ArrayList<String> electricityQuantityList = new ArrayList<>();

    public void parseElectricityQuantityParameter(String parameter, OnPowerConsumptionListener powerConsumptionListener) {
        electricityQuantityList.clear();
        // The parameter needs at least 30 characters or a substring call throws. Saturday takes
        // everything from offset 28, so extra trailing characters end up in its value.
        String appParameter = parameter.substring(0, 4);//累计耗电量参数

        String sundayParameter = parameter.substring(4, 8);//星期日用电量
        String mondayParameter = parameter.substring(8, 12);//星期一用电量
        String tuesdayParameter = parameter.substring(12, 16);//星期二用电量
        String wednesdayParameter = parameter.substring(16, 20);//星期三用电量
        String thursdayParameter = parameter.substring(20, 24);//星期四用电量
        String fridayParameter = parameter.substring(24, 28);//星期五用电量
        String saturdayParameter = parameter.substring(28);//星期六用电量

        int quantityPower = handler4ByteParameter(appParameter);
        // The day number from GeneralUtils selects the rotation below.
        int curDateWeek = GeneralUtils.getInstence().getTodayWeek();//1-周一 ... 7-周日

        //取小数后一位 四舍五入
        String sunday = handler4DianParameter(sundayParameter);
        String monday = handler4DianParameter(mondayParameter);
        String tuesday = handler4DianParameter(tuesdayParameter);
        String wednesday = handler4DianParameter(wednesdayParameter);
        String thursday = handler4DianParameter(thursdayParameter);
        String friday = handler4DianParameter(fridayParameter);
        String saturday = handler4DianParameter(saturdayParameter);

        String lastNumber = "0";
        electricityQuantityList.clear();
        // Each case starts at the day after today and ends with today, oldest first, so lastNumber
        // is always the last list entry. Example: 3 (Wednesday) gives Thursday through Wednesday.
        // A value outside 1–7 leaves the list empty and lastNumber "0".
        switch (curDateWeek) {
            case 1:
                electricityQuantityList.add(tuesday);
                electricityQuantityList.add(wednesday);
                electricityQuantityList.add(thursday);
                electricityQuantityList.add(friday);
                electricityQuantityList.add(saturday);
                electricityQuantityList.add(sunday);
                electricityQuantityList.add(monday);
                lastNumber = monday;
                break;
            case 2:
                electricityQuantityList.add(wednesday);
                electricityQuantityList.add(thursday);
                electricityQuantityList.add(friday);
                electricityQuantityList.add(saturday);
                electricityQuantityList.add(sunday);
                electricityQuantityList.add(monday);
                electricityQuantityList.add(tuesday);
                lastNumber = tuesday;
                break;
            case 3:
                electricityQuantityList.add(thursday);
                electricityQuantityList.add(friday);
                electricityQuantityList.add(saturday);
                electricityQuantityList.add(sunday);
                electricityQuantityList.add(monday);
                electricityQuantityList.add(tuesday);
                electricityQuantityList.add(wednesday);
                lastNumber = wednesday;
                break;
            case 4:
                electricityQuantityList.add(friday);
                electricityQuantityList.add(saturday);
                electricityQuantityList.add(sunday);
                electricityQuantityList.add(monday);
                electricityQuantityList.add(tuesday);
                electricityQuantityList.add(wednesday);
                electricityQuantityList.add(thursday);
                lastNumber = thursday;
                break;
            case 5:
                electricityQuantityList.add(saturday);
                electricityQuantityList.add(sunday);
                electricityQuantityList.add(monday);
                electricityQuantityList.add(tuesday);
                electricityQuantityList.add(wednesday);
                electricityQuantityList.add(thursday);
                electricityQuantityList.add(friday);
                lastNumber = friday;
                break;
            case 6:
                electricityQuantityList.add(sunday);
                electricityQuantityList.add(monday);
                electricityQuantityList.add(tuesday);
                electricityQuantityList.add(wednesday);
                electricityQuantityList.add(thursday);
                electricityQuantityList.add(friday);
                electricityQuantityList.add(saturday);
                lastNumber = saturday;
                break;
            case 7:
                electricityQuantityList.add(monday);
                electricityQuantityList.add(tuesday);
                electricityQuantityList.add(wednesday);
                electricityQuantityList.add(thursday);
                electricityQuantityList.add(friday);
                electricityQuantityList.add(saturday);
                electricityQuantityList.add(sunday);
                lastNumber = sunday;
                break;
        }
        powerConsumptionListener.setResult(quantityPower, lastNumber, electricityQuantityList);
    }

    // 处理4字节的参数
    private int handler4ByteParameter(String original) {
        // Moves the first two characters to the end, so a byte pair is read in reversed order:
        // "3412" becomes "1234", which is 0x1234 = 4660.
        String sunday = original.substring(0, 2);
        sunday = original.substring(2) + sunday;
        try {
            int sundayInt = Integer.parseInt(sunday, 16);
            if (sundayInt != 0) {
                // Integer division truncates: 4660 gives 466. A zero value or unparsable input
                // returns 0.
                sundayInt = sundayInt / 10 * 1;
                return sundayInt;
            }
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    //处理4点数值
    private String handler4DianParameter(String original) {
        String sunday = original.substring(0, 2);
        sunday = original.substring(2) + sunday;
        try {
            int sundayInt = Integer.parseInt(sunday, 16);
            if (sundayInt != 0) {
                // Divides by ten as a float and formats to one decimal. Example: "E803" becomes
                // "03E8" = 1000, which gives "100.0".
                float sundayFloat = sundayInt / 10f * 1;
                sunday = String.format("%.1f", sundayFloat);
                return sunday;
            }
        } catch (NumberFormatException e) {
        }
        // Zero and unparsable input both return "0", without a decimal part, unlike the formatted
        // values.
        return "0";
    }

    public interface OnPowerConsumptionListener {
        /**
         * Receives the whole-number cumulative figure, today's formatted value and the seven-day
         * list, ordered oldest to today.
         */
        void setResult(int totalPowerConsumption, String lastNumber, List<String> list);
    }
}
