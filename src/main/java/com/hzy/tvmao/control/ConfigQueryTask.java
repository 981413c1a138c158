/*
 * Queries a device configuration by type, sub-type, brand name and model name, and returns the
 * response data to the listener.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class ConfigQueryTask extends AsyncControl.NetworkControlTask {

    final int    typeId;
    final int    subTypeId;
    final String brandName;
    final String modelName;
    final QueryControl owner;

    ConfigQueryTask(QueryControl owner, AsyncControl.ControlListener cb, String taskName,
                    int typeId, int subTypeId, String brandName, String modelName) {
        super(cb, taskName);
        this.owner      = owner;
        this.typeId     = typeId;
        this.subTypeId  = subTypeId;
        this.brandName  = brandName;
        this.modelName  = modelName;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = DataApi.queryConfig(typeId, subTypeId, brandName, modelName);
        // The result is built with code 1 and an empty message whatever the response reports; only
        // resp.data is carried over from it.
        return new ControlResult(1, "", resp.data);
    }
}
