/*
 * Runs a program data query filtered by type id, country code and keyword, then copies the API
 * response's code, message and data into a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class ChannelQueryTask extends AsyncControl.NetworkControlTask {

    final int    typeId;
    final String ctryCode;
    final String keyword;
    final QueryControl owner;

    ChannelQueryTask(QueryControl owner, AsyncControl.ControlListener listener, String taskName,
                     int typeId, String ctryCode, String keyword) {
        super(listener, taskName);
        this.owner    = owner;
        this.typeId   = typeId;
        this.ctryCode = ctryCode;
        this.keyword  = keyword;
    }

    @Override
    protected ControlResult doInBackground() {
        // typeId goes out as its decimal string, so 2 becomes "2"; ctryCode and keyword pass
        // through unchanged.
        ApiResponse resp = DataApi.getProgramData(String.valueOf(typeId), ctryCode, keyword);
        return new ControlResult(resp.code, resp.msg, resp.data);
    }
}
