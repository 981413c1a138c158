/*
 * Callback that reports success, or an error with an integer reason code.
 */
package com.tj.smarthome.callback;

public interface MyCallback {
    void doSuccess();
    void doError(int reason);
}
