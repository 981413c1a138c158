/*
 * Request description for fetching a phone's address within an order. Chained setters fill the
 * order id and the device id, which start as 0 and "", and the inner Bean holds an address and a
 * sequence number with getters and setters.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class PhoneUnicastAddressApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/get/address";
    }

    /** 订单id，设备id */
    private long orderFileId = 0;
    private String code = "";

    /** 设置订单的id */
    public PhoneUnicastAddressApi setOrderFileId(long orderFileId) {
        this.orderFileId = orderFileId;
        return this;
    }

    /** 设置设备id */
    public PhoneUnicastAddressApi setDeviceId(String deviceId) {
        // setDeviceId writes the field named code.
        this.code = deviceId;
        return this;
    }

    /**
     * Bean is a non-static inner class, so a new one needs an enclosing PhoneUnicastAddressApi
     * instance; its two ints stay 0 until set.
     */
    public class Bean {
        private int address;
        private int seqNumber;

        public int getAddress() {
            return address;
        }

        public int getSeqNumber() {
            return seqNumber;
        }

        public void setAddress(int address) {
            this.address = address;
        }

        public void setSeqNumber(int seqNumber) {
            this.seqNumber = seqNumber;
        }
    }
}
