/*
 * Network task that loads a TV column's section data by media ID through
 * DataApi.getTvcSectionData, always passing null as the second argument, and wraps the typed
 * response. An asynchronous failure reaches the listener as ControlResult(0).
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;
import com.seldeno.app.data.TvcsectionData;

class TvShowSectionTask extends AsyncControl.NetworkControlTask {

    final String request;

    final DetailControl owner;

    TvShowSectionTask(DetailControl control,
                             AsyncControl.ControlListener listener, String listenerName,
                             String request) {
        super(listener, listenerName);
        this.owner = control;
        this.request = request;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse<TvcsectionData> response = DataApi.getTvcSectionData(request, null);
        return new ControlResult<TvcsectionData>(response);
    }
}
