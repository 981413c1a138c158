// Stand-in for the IR SDK's (Kookong/seldeno) list helper: equality and hash of int[] lists by content.
package com.hzy.tvmao.utils;

import java.util.Arrays;
import java.util.List;

public class ListUtils {

    public static int deepHashCode(List<int[]> list) {
        if (list == null) return 0;
        int hash = 1;
        for (int[] a : list) {
            hash = 31 * hash + Arrays.hashCode(a);
        }
        return hash;
    }

    public static boolean deepEquals(List<int[]> a, List<int[]> b) {
        if (a == b) return true;
        if (a == null || b == null || a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (!Arrays.equals(a.get(i), b.get(i))) return false;
        }
        return true;
    }
}
