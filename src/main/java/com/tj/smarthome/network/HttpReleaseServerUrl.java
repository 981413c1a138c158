/*
 * Production server config: host from system property smarthome.api.host or a fixed default, with
 * JSON request bodies.
 */
package com.tj.smarthome.network;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * 描述 : 正式环境
 */
public class HttpReleaseServerUrl implements IRequestServer {

    @Override
    public String getHost() {
        return System.getProperty("smarthome.api.host", "https://api.smarthome.example/pro_house_web_api");
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
