/*
 * Stand-in for the Android-PickerView wheel view (com.contrarywind), not served here: the data of
 * a WheelView.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
