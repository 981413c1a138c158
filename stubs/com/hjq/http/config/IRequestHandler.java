/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: turns responses into
 * results and failures into the exceptions the listeners receive.
 */
package com.hjq.http.config;

import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Runs on the OkHttp thread; the result goes to OnHttpListener.onHttpSuccess. */
    Object requestSuccess(HttpRequest<?> httpRequest, Response response, Type type) throws Exception;

    /** Runs on the OkHttp thread; the result goes to OnHttpListener.onHttpFail. */
    Exception requestFail(HttpRequest<?> httpRequest, Exception e);

    default Exception downloadFail(HttpRequest<?> httpRequest, Exception e) {
        return requestFail(httpRequest, e);
    }

    /** Never called: no request here uses a cache mode. */
    default Object readCache(HttpRequest<?> httpRequest, Type type, long cacheTime) {
        return null;
    }

    /** Never called: no request here uses a cache mode. */
    default boolean writeCache(HttpRequest<?> httpRequest, Response response, Object result) {
        return false;
    }
}
