/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: the headers of one
 * request, filled by IRequestInterceptor.interceptArguments.
 */
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    /** A null key or value is dropped. */
    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        mHeaders.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
