/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: how a server wants
 * the parameters of a body request encoded.
 */
package com.hjq.http.model;

public enum BodyType {
    /** application/x-www-form-urlencoded */
    FORM,
    /** application/json */
    JSON
}
