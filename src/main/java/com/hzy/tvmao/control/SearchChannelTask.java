/*
 * Network task that searches channels through DataApi.searchChannel; request holds the keyword
 * passed by loadSearchChannelDataFromNet. When run asynchronously and the call throws, the
 * listener gets ControlResult(0).
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;
import com.seldeno.app.data.ChannelData;

class SearchChannelTask extends AsyncControl.NetworkControlTask {

    final String request;

    final DetailControl owner;

    SearchChannelTask(DetailControl control,
                             AsyncControl.ControlListener listener, String listenerName,
                             String request) {
        super(listener, listenerName);
        this.owner = control;
        this.request = request;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse<ChannelData> response = DataApi.searchChannel(request);
        return new ControlResult<ChannelData>(response);
    }
}
