/*
 * Network task that loads a drama's details by media ID through DataApi.getDramaDetail and wraps
 * the typed response in a ControlResult. When run asynchronously and the call throws, the base
 * wrapper prints the error and the listener gets ControlResult(0).
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;
import com.seldeno.app.data.DramaDetailData;

class DramaBaseTask extends AsyncControl.NetworkControlTask {

    final String request;

    final DetailControl owner;

    DramaBaseTask(DetailControl control,
                         AsyncControl.ControlListener listener, String listenerName,
                         String request) {
        super(listener, listenerName);
        this.owner = control;
        this.request = request;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse<DramaDetailData> response = DataApi.getDramaDetail(request);
        return new ControlResult<DramaDetailData>(response);
    }
}
