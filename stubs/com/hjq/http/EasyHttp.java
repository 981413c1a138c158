/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: entry points of the
 * request chains. A request lives as long as its LifecycleOwner: it is not sent once the owner is
 * destroyed, it is cancelled when the owner is destroyed, and its callbacks are dropped after that.
 */
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }

    public static DownloadRequest download(LifecycleOwner owner) {
        return new DownloadRequest(owner);
    }
}
