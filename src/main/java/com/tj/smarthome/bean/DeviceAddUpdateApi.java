/*
 * Request description whose only content is the /api/insert/nodes path; it declares no parameter
 * fields.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class DeviceAddUpdateApi implements IRequestApi {
    @Override
    public String getApi() {

        return "/api/insert/nodes";
    }
}
