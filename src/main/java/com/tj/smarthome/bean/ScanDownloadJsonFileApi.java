/*
 * Describes a request to the path /api/down/ for the EasyHttp client, with id as its request
 * parameter.
 */
package com.tj.smarthome.bean;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class ScanDownloadJsonFileApi implements IRequestApi {

    private String id;

    /**
     * HttpIgnore keeps configUrl on the object but out of the request parameters.
     */
    @HttpIgnore
    private String configUrl;

    public ScanDownloadJsonFileApi(String configUrl) {
        this.configUrl = configUrl;
    }

    @Override
    public String getApi() {
        return "/api/down/";
    }

    public String getId() {
        return id;
    }

    public ScanDownloadJsonFileApi setId(String id) {
        this.id = id;
        return this;
    }
}
