/*
 * Network task that fetches all data through DataApi.getAllData and wraps the response in a
 * ControlResult; without a network, NetworkControlTask.exec skips the call and the listener gets
 * ControlResult(0).
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class AllDataTask extends AsyncControl.NetworkControlTask {

    final TvControl owner;

    AllDataTask(TvControl control,
                AsyncControl.ControlListener listener, String listenerName) {
        super(listener, listenerName);
        this.owner = control;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse result = DataApi.getAllData();
        return new ControlResult(result);
    }
}
