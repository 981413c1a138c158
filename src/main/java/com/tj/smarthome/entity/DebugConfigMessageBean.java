package com.tj.smarthome.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One debug command from assets/DebugConfigMessage.json: a title, the hex value to send and the
 * destination port. The picker shows the title.
 */
public class DebugConfigMessageBean implements IPickerViewData {

    private String title;
    private String value;
    private String port;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getPort() {
        return port;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
