/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: sees the parameters
 * and headers of every request before it is built.
 */
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;

public interface IRequestInterceptor {

    default void interceptArguments(HttpRequest<?> httpRequest, HttpParams params, HttpHeaders headers) {
    }
}
