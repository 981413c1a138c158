/*
 * Callback for the start, success and failure of a mesh network connection.
 */
package com.tj.smarthome.callback;

/**
 * @Description:Mesh网络连接
 */
public interface OnMeshConnectListener {
    void  onConnectSuccess();
    void  onConnectFail();
    void  onStartConnect();
}
