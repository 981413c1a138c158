/*
 * Describes a request to /api/update/order/tel. All four parameters start as 0 or an empty string,
 * so unset ones are never null.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class UploadPhoneBackupApi implements IRequestApi {

    /**
     * Setter names differ from field names: setOrderId fills id, setPhoneNumber fills tel and
     * setSmsCode fills codeNum.
     */
    public long id = 0;
    private String tel = "";
    private String codeNum = "";
    private String address = "";

    @Override
    public String getApi() {
        return "/api/update/order/tel";
    }

    public UploadPhoneBackupApi setOrderId(long orderId) {
        this.id = orderId;
        return this;
    }

    public UploadPhoneBackupApi setPhoneNumber(String phoneNumber) {
        this.tel = phoneNumber;
        return this;
    }

    public UploadPhoneBackupApi setSmsCode(String smsCode) {
        this.codeNum = smsCode;
        return this;
    }

    public UploadPhoneBackupApi setAddress(String address) {
        this.address = address;
        return this;
    }
}
