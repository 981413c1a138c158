/*
 * Callback that reports only whether an operation succeeded.
 */
package com.tj.smarthome.callback;

/**
 * @Description:通用回调
 */
public interface OnCommonResultListener {
    void  setResult(boolean isSuccess);
}
