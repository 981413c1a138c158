/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here.
 */
package com.hjq.http.model;

public enum HttpMethod {
    GET,
    POST
}
