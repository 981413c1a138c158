/*
 * Callback that reports mesh provisioning success, or an error with an integer reason.
 */
package com.tj.smarthome.callback;

public interface ProvisionMeshCallBack {
    void doSuccess();
    void doError(int reason);
}
