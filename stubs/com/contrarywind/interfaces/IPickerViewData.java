/*
 * Stand-in for the Android-PickerView wheel view (com.contrarywind), not served here: an item that
 * gives its own wheel text.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
