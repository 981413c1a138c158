/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: the global settings
 * every request uses (client, default server, handler, interceptor, retry, logging).
 */
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private IRequestInterceptor mInterceptor;
    private boolean mLogEnabled;
    private int mRetryCount;
    private long mRetryTime;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /** The config installed by into(). */
    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.into() has not been called");
        }
        return sConfig;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    /** How many times a request that timed out is sent again. */
    public EasyConfig setRetryCount(int count) {
        // A negative count is stored as given in this stub, unlike EasyHttp, which throws
        // IllegalArgumentException for a count below zero.
        mRetryCount = count;
        return this;
    }

    /** The delay before a retry, in milliseconds. */
    public EasyConfig setRetryTime(long time) {
        // A negative delay is stored as given in this stub, unlike EasyHttp, which throws
        // IllegalArgumentException for a time below zero.
        mRetryTime = time;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    /** Installs this config for all later requests. */
    public void into() {
        if (mClient == null) {
            throw new IllegalArgumentException("The OkHttpClient cannot be null");
        }
        if (mServer == null) {
            throw new IllegalArgumentException("The request server cannot be null");
        }
        if (mHandler == null) {
            throw new IllegalArgumentException("The request handler cannot be null");
        }
        if (HttpUrl.parse(mServer.getHost()) == null) {
            throw new IllegalArgumentException("The host is not a valid URL: " + mServer.getHost());
        }
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public IRequestInterceptor getInterceptor() {
        return mInterceptor;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public long getRetryTime() {
        return mRetryTime;
    }
}
