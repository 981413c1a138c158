/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here.
 */
package com.hjq.http.exception;

public final class DataException extends HttpException {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
