/*
 * Callback for a scan-then-connect flow: the scan outcome, then the connect outcome with a state
 * code.
 */
package com.tj.smarthome.callback;

public interface ScanAndConnectCallback {
    void  onScanSuccess();
    void  onScanFailed();
    void  onConnectSuccess();
    void  onConnectFailed(int state);
}
