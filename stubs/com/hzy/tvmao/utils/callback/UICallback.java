// Stand-in for the IR SDK's (Kookong/seldeno) result callback of KKBaseControl.
package com.hzy.tvmao.utils.callback;

public interface UICallback<T> {

    void onPostUI(T data);
}
