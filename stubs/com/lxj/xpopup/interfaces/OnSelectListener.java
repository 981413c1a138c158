/*
 * Stand-in for the XPopup library (com.lxj.xpopup), not served here: the pick of one entry of an
 * attach list (position in the list and its text).
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
