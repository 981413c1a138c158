/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: the parameters of one
 * request (taken from the IRequestApi fields), handed to IRequestInterceptor.interceptArguments.
 */
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        mParams.put(key, value);
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
