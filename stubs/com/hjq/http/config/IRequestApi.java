/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: a request whose
 * path is getApi() and whose fields are the request parameters.
 */
package com.hjq.http.config;

public interface IRequestApi {

    /** The path appended to the server host. */
    String getApi();
}
