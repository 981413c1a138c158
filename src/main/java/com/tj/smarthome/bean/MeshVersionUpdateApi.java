/*
 * Request description for reporting a mesh network version for an order; getApi gives the path,
 * and chained setters fill the two fields.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class MeshVersionUpdateApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/update/mesh";
    }

    /** 订单id，Mesh网络版本号 */
    private String meshVersion;
    private long orderFileId;

    /** 设置Mesh网络版本号 */
    public MeshVersionUpdateApi setMeshVersion(String meshVersion) {
        this.meshVersion = meshVersion;
        return this;
    }

    /** 设置订单id */
    public MeshVersionUpdateApi setOrderId(long orderId) {
        // setOrderId writes the field named orderFileId, which stays 0 until set.
        this.orderFileId = orderId;
        return this;
    }
}
