/*
 * Callback that delivers the list of Bluetooth devices found by a BLE scan.
 */
package com.tj.smarthome.callback;

import com.tj.smarthome.entity.ExtendedBluetoothDevice;

import java.util.List;

/**
 * @Description:Ble设备扫描回调
 */
public interface OnBleScannerResultListener {
    void  setScannerResult(List<ExtendedBluetoothDevice> extendedBluetoothDeviceList);
}
