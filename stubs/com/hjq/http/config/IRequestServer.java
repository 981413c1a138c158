/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: the server a request
 * goes to and how its parameters are encoded.
 */
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestServer {

    /** The base URL; the api path is appended to it as a plain string. */
    String getHost();

    default BodyType getBodyType() {
        return BodyType.FORM;
    }
}
