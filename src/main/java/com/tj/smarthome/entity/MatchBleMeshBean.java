/*
 * Bundles a scanned device with a state string, a signal strength and an error message for one
 * step of a mesh matching process, using plain getters and setters with no logic.
 */
package com.tj.smarthome.entity;

/**
 * Progress update emitted while matching (pairing/configuring) a BLE mesh device.
 */
public class MatchBleMeshBean {
    private ExtendedBluetoothDevice device;
    private String state;
    /**
     * Kept separately from the device's own rssi field; setting one does not update the other.
     */
    private int rssi;
    private String errorMessage;

    public ExtendedBluetoothDevice getDevice() {
        return device;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getRssi() {
        return rssi;
    }

    public String getState() {
        return state;
    }

    public void setDevice(ExtendedBluetoothDevice device) {
        this.device = device;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setState(String state) {
        this.state = state;
    }
}
