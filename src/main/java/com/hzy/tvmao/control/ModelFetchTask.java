/*
 * Fetches model data by API name and type through DataApi.fetchModel and returns the whole
 * response to the listener as a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class ModelFetchTask extends AsyncControl.NetworkControlTask {

    final String apiName;
    /**
     * The constructor takes apiName before apiType, the reverse of ModelFetchPagedTask's order.
     */
    final short  apiType;
    final DetailControl owner;

    ModelFetchTask(DetailControl owner, AsyncControl.ControlListener listener, String taskName,
                   String apiName, short apiType) {
        super(listener, taskName);
        this.owner   = owner;
        this.apiName = apiName;
        this.apiType = apiType;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = DataApi.fetchModel(apiName, apiType);
        return new ControlResult(resp);
    }
}
