// Stand-in for the IR SDK's (Kookong/seldeno) result callback, missing from the project.
package com.hzy.tvmao.interf;

public interface IRequestResult<T> {

    void onSuccess(String msg, T data);

    void onFail(Integer code, String msg);
}
