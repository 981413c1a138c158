/*
 * Callback contract for a BLE connection that succeeds, fails or disconnects.
 */
package com.tj.smarthome.callback;

/**
 * @Description:Ble连接监听
 */
public interface BleConnectionListener {
    void  onConnectionSuccess();
    void  onConnectionFail();
    void  disConnection();
}
