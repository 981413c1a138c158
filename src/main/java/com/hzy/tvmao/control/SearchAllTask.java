/*
 * Network task that runs a combined search through DataApi.searchAll, with the flag that
 * loadSearchAll passes as searchLocal. Only the response's data is kept: a non-null response
 * always yields code 1 and an empty message, whatever the response's own code.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;
import com.seldeno.app.data.SearchData;

class SearchAllTask extends AsyncControl.NetworkControlTask {

    final String request;
    final boolean flag;

    final DetailControl owner;

    SearchAllTask(DetailControl control,
                         AsyncControl.ControlListener listener, String listenerName,
                         String request, boolean flag) {
        super(listener, listenerName);
        this.owner = control;
        this.request = request;
        this.flag = flag;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse<SearchData> response = DataApi.searchAll(request, flag);
        return new ControlResult<SearchData>(1, "", response.data);
    }
}
