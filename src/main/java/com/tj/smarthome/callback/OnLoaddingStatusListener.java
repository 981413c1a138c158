/*
 * Generic loading callback: show and hide a loading indicator, then deliver a typed result or an
 * error message.
 */
package com.tj.smarthome.callback;

/**
 * @Description:数据加载状态回调
 */
public interface OnLoaddingStatusListener<T> {
    void  showLoadding();
    void  dismissLoadding();
    void onComplete(T result);
    void  onError(String errorMsg);

}
