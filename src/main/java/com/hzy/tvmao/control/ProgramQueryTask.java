/*
 * Queries programs by type id and brand name with a page size, and copies the API response's code,
 * message and data into a ControlResult for the listener.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class ProgramQueryTask extends AsyncControl.NetworkControlTask {

    final int    typeId;
    final String brandName;
    /**
     * pageSize is passed through as given, and this task sets no default for it.
     */
    final int    pageSize;
    final QueryControl owner;

    ProgramQueryTask(QueryControl owner, AsyncControl.ControlListener listener, String taskName,
                     int typeId, String brandName, int pageSize) {
        super(listener, taskName);
        this.owner     = owner;
        this.typeId    = typeId;
        this.brandName = brandName;
        this.pageSize  = pageSize;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = DataApi.queryProgram(typeId, brandName, pageSize);
        return new ControlResult(resp.code, resp.msg, resp.data);
    }
}
