/*
 * Thrown when the server rejects the token; extends HttpException so normal failure handling still
 * receives it.
 */
package com.tj.smarthome.network;

import com.hjq.http.exception.HttpException;

/**
 * 描述 : Token 过期异常
 */
public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
