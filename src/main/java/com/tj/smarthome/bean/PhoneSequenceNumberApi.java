/*
 * Request description for updating a phone's sequence number within an order. Chained setters fill
 * the order id, the device id and the sequence number, which start as 0, "" and 0.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class PhoneSequenceNumberApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/update/address";
    }

    /** 订单id，设备id，和手机的序列号 */
    private long orderFileId = 0;
    private String code = "";
    private int seqNumber = 0;

    /** 设置手机序列号 */
    public PhoneSequenceNumberApi setSeqNumber(int seqNumber) {
        this.seqNumber = seqNumber;
        return this;
    }

    /** 设置订单的id */
    public PhoneSequenceNumberApi setOrderFileId(long orderFileId) {
        this.orderFileId = orderFileId;
        return this;
    }

    /** 设置设备id */
    public PhoneSequenceNumberApi setDeviceId(String deviceId) {
        // setDeviceId writes the field named code, not a field named deviceId.
        this.code = deviceId;
        return this;
    }
}
