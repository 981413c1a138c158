/*
 * Looks up devices for a device type and brand name through DataApi.queryDevice and gives the
 * whole response to a ControlResult for the listener.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class DeviceQueryTask extends AsyncControl.NetworkControlTask {

    /**
     * deviceType is kept as a short and passed to the API without conversion.
     */
    final short  deviceType;
    final String brandName;
    final QueryControl owner;

    DeviceQueryTask(QueryControl owner, AsyncControl.ControlListener listener, String taskName,
                    short deviceType, String brandName) {
        super(listener, taskName);
        this.owner      = owner;
        this.deviceType = deviceType;
        this.brandName  = brandName;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = DataApi.queryDevice(deviceType, brandName);
        return new ControlResult(resp);
    }
}
