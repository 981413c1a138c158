/*
 * Network task that loads a TV column's details by media ID through DataApi.getTvColumnDetail and
 * wraps the typed response in a ControlResult. When run asynchronously and the call throws, the
 * listener gets ControlResult(0).
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;
import com.seldeno.app.data.TvcolumnDetailData;

class TvShowBaseTask extends AsyncControl.NetworkControlTask {

    final String request;

    final DetailControl owner;

    TvShowBaseTask(DetailControl control,
                          AsyncControl.ControlListener listener, String listenerName,
                          String request) {
        super(listener, listenerName);
        this.owner = control;
        this.request = request;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse<TvcolumnDetailData> response = DataApi.getTvColumnDetail(request);
        return new ControlResult<TvcolumnDetailData>(response);
    }
}
