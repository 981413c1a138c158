/*
 * Callback that delivers a single string result.
 */
package com.tj.smarthome.callback;

public interface OnStringResultListener {
    void  setResult(String content);
}
