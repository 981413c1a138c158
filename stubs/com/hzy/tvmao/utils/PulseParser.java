// Stand-in for the IR SDK's (Kookong/seldeno) parser of pulse and list texts ("9000,4500,560,..." or "0,1&2").
package com.hzy.tvmao.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PulseParser {

    /**
     * Removes all white space.
     */
    public static String normalize(String s) {
        return s == null ? null : s.replaceAll("\\s+", "");
    }

    /**
     * null for an empty text; sep is taken literally.
     */
    public static String[] split(String s, String sep) {
        if (TextUtils.isEmpty(s)) return null;
        return s.split(Pattern.quote(sep));
    }

    public static int[] splitToInts(String s, String sep) {
        String[] parts = split(s, sep);
        if (parts == null) return new int[0];
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    /**
     * A time pattern "t1,t2,..." (µs, on and off alternating) as ints.
     */
    public static int[] toPattern(String pulse) {
        return splitToInts(normalize(pulse), ",");
    }
}
