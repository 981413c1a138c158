/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: base of the request
 * exceptions (checked).
 */
package com.hjq.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
