/*
 * Turns three-character bit codes into Chinese display labels for air-conditioner mode and fan
 * speed. Any unlisted code gives "未知", and "010" maps to "自动" as a mode and to "中等风" as a speed.
 */
package com.tj.smarthome.utils;

public class VrfAirConditionUtils {
    public static String getWindModeName(String s) {
        if (s.equals("000"))
            return "制冷";
        else if (s.equals("001"))
            return "制热";
        else if (s.equals("010"))
            return "自动";
        else if (s.equals("011"))
            return "通风";
        else if (s.equals("100"))
            return "除湿";
        else if (s.equals("111"))
            return "未知";
        return "未知";
    }

    public static String getWindVelocityName(String s) {
        // Both "000" and "111" map to automatic fan speed.
        if (s.equals("000"))
            return "自动";
        else if (s.equals("001"))
            return "最小风";
        else if (s.equals("010"))
            return "中等风";
        else if (s.equals("011"))
            return "最大风";
        else if (s.equals("111"))
            return "自动";
        return "未知";
    }
}
