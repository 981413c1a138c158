/*
 * Fetches the model data named by apiName and apiType at the given pageIndex, and wraps the whole
 * response in a ControlResult for the listener.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class ModelFetchIndexedTask extends AsyncControl.NetworkControlTask {

    final String apiName;
    final short  apiType;
    /**
     * pageIndex is forwarded unchanged, with no check in this task.
     */
    final int    pageIndex;
    final DetailControl owner;

    ModelFetchIndexedTask(DetailControl owner, AsyncControl.ControlListener listener, String taskName,
                          String apiName, short apiType, int pageIndex) {
        super(listener, taskName);
        this.owner     = owner;
        this.apiName   = apiName;
        this.apiType   = apiType;
        this.pageIndex = pageIndex;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = DataApi.fetchModelIndexed(apiName, apiType, pageIndex);
        return new ControlResult(resp);
    }
}
