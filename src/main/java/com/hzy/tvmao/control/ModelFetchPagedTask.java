/*
 * Fetches model data for an API type and name through DataApi.fetchModelPaged and returns the
 * response as a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class ModelFetchPagedTask extends AsyncControl.NetworkControlTask {

    final short  apiType;
    final String apiName;
    final DetailControl owner;

    ModelFetchPagedTask(DetailControl owner, AsyncControl.ControlListener listener, String taskName,
                        short apiType, String apiName) {
        super(listener, taskName);
        this.owner   = owner;
        this.apiType = apiType;
        this.apiName = apiName;
    }

    @Override
    protected ControlResult doInBackground() {
        // The two trailing arguments are fixed at 0 for every call from this task, so callers
        // cannot choose them.
        ApiResponse resp = DataApi.fetchModelPaged(apiType, apiName, 0, 0);
        return new ControlResult(resp);
    }
}
