/*
 * Generic three-way outcome callback: success with an untyped payload, failure, or cancel.
 */
package com.tj.smarthome.callback;

public interface GeneralCallBacks {

    void onSuccess(Object obj);
    void onFailed();
    void onCancel();
}
