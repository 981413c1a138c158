// Stand-in for the IR SDK's (Kookong/seldeno) device type entry (id and display name).
package com.seldeno.sdk.bean;

public class SupportDevice {
    public final int id;
    public final String name;

    public SupportDevice(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
