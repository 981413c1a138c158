/*
 * Orders brands by their initial string and puts entries whose initial is "#" after all others.
 * Two "#" entries compare equal.
 */
package com.tj.smarthome.utils;

import com.seldeno.app.data.BrandList;

import java.util.Comparator;

public class PinyinComparator implements Comparator<BrandList.Brand> {
    @Override
    public int compare(BrandList.Brand o1, BrandList.Brand o2) {
        if (o2.initial.equals("#"))
            return o1.initial.equals("#") ? 0 : -1;
        else if (o1.initial.equals("#"))
            return 1;
        else
            return o1.initial.compareTo(o2.initial);
    }
}
