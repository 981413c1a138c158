/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: a response that could
 * not be used (for example a non-2xx status).
 */
package com.hjq.http.exception;

import okhttp3.Response;

public final class ResponseException extends HttpException {

    public ResponseException(String message, Response response) {
        super(message);
    }
}
