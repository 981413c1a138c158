/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: request callbacks,
 * delivered on the main thread. The type argument is what IRequestHandler.requestSuccess parses into.
 */
package com.hjq.http.listener;

public interface OnHttpListener<T> {

    void onHttpSuccess(T result);

    void onHttpFail(Exception e);
}
