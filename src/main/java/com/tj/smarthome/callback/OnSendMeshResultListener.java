/*
 * Callback that reports a mesh send outcome as a success flag plus message text.
 */
package com.tj.smarthome.callback;

public interface  OnSendMeshResultListener {
    void setResult(boolean isSuccess,String msg);
}
