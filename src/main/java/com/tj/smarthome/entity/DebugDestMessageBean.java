package com.tj.smarthome.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One debug message target: a title, a port and the hex unicast address. The picker shows the
 * title.
 */
public class DebugDestMessageBean implements IPickerViewData {

    private String title;
    private String port;
    private String address;

    public DebugDestMessageBean(String title, String port, String address) {
        this.title = title;
        this.port = port;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
