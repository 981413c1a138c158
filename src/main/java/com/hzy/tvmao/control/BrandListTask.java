/*
 * Fetches the brand list on a background thread: it calls DataApi.getBrandList, binds the response
 * to this task and wraps it in a BrandListResult, which reports empty lists.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;
import com.seldeno.app.data.BrandList;

class BrandListTask extends AsyncControl.NetworkControlTask {

    final int    typeId;
    final String ctryCode;
    final BrandControl owner;

    BrandListTask(BrandControl owner, AsyncControl.ControlListener listener, String taskName,
                  int typeId, String ctryCode) {
        super(listener, taskName);
        this.owner    = owner;
        this.typeId   = typeId;
        this.ctryCode = ctryCode;
    }

    @Override
    protected ControlResult doInBackground() {
        try {
            // typeId is sent as its decimal string, and bindTask links the response to this task
            // before it is wrapped.
            ApiResponse<BrandList> resp = DataApi.getBrandList(String.valueOf(typeId), ctryCode).bindTask(this);
            return new BrandListResult(this, resp);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
