/*
 * Fetches one model record by API name and numeric id through DataApi.fetchModelById and returns
 * the full response in a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class ModelFetchByIdTask extends AsyncControl.NetworkControlTask {

    final String apiName;
    /**
     * argId is passed to the API unchanged, with no range check in this task.
     */
    final int    argId;
    final DetailControl owner;

    ModelFetchByIdTask(DetailControl owner, AsyncControl.ControlListener listener, String taskName,
                       String apiName, int argId) {
        super(listener, taskName);
        this.owner   = owner;
        this.apiName = apiName;
        this.argId   = argId;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = DataApi.fetchModelById(apiName, argId);
        return new ControlResult(resp);
    }
}
