/*
 * Test server config with a fixed host and JSON request bodies, the counterpart of the production
 * one.
 */
package com.tj.smarthome.network;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * 描述 : 测试环境
 */
public class HttpTestServerUrl implements IRequestServer {

    @Override
    public String getHost() {
        return "https://api.smarthome.example/test_house_web_api";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
