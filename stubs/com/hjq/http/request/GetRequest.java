/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: a GET request (any
 * parameters go into the query string).
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpMethod;

public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    HttpMethod getMethod() {
        return HttpMethod.GET;
    }
}
