/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: a server given by its
 * host only (form-encoded bodies).
 */
package com.hjq.http.config;

public final class RequestServer implements IRequestServer {

    private final String mHost;

    public RequestServer(String host) {
        mHost = host;
    }

    @Override
    public String getHost() {
        return mHost;
    }
}
