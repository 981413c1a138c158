package com.tj.smarthome.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * Callback interface used by {@link BleMeshManager} to notify Activities
 * about events related to Bluetooth LE connectivity and data transfer
 */
public interface BleMeshManagerCallbacks extends BleManagerCallbacks {

    /**
     * mtu is the payload limit from getMaximumPacketSize(), i.e. the ATT MTU minus 3, not the raw
     * MTU.
     */
    void onDataReceived(final BluetoothDevice device, final int mtu, final byte[] pdu);

    void onDataSent(final BluetoothDevice device, final int mtu, final byte[] pdu);
}
