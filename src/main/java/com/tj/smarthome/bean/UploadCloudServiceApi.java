/*
 * Describes a request that sends one FileMeshNetworkInfo to /api/upload/info under the parameter
 * name info; the setter returns this for chaining.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class UploadCloudServiceApi implements IRequestApi {

    private FileMeshNetworkInfo info;

    @Override
    public String getApi() {
        return "/api/upload/info";
    }

    public UploadCloudServiceApi setMeshNetworkInfo(FileMeshNetworkInfo meshNetworkInfo) {
        this.info = meshNetworkInfo;
        return this;
    }
}
