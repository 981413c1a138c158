/*
 * Queries remote data by API name and type through DataApi.queryRemote and gives the whole
 * response to the listener as a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class RemoteQueryTask extends AsyncControl.NetworkControlTask {

    /**
     * apiName and apiType are forwarded unchanged, in this order.
     */
    final String apiName;
    final short  apiType;
    final QueryControl owner;

    RemoteQueryTask(QueryControl owner, AsyncControl.ControlListener listener, String taskName,
                    String apiName, short apiType) {
        super(listener, taskName);
        this.owner   = owner;
        this.apiName = apiName;
        this.apiType = apiType;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = DataApi.queryRemote(apiName, apiType);
        return new ControlResult(resp);
    }
}
