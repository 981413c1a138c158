/*
 * Stand-in for the Android-PickerView wheel view (com.contrarywind), not served here: told the
 * index a WheelView settled on after the user scrolled, flung or tapped it.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
