/*
 * Network task that loads the list for spId through DataApi.getStbList and wraps it in a
 * StbListResult. It passes itself along, so that result can report which spId produced an empty
 * list.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;
import com.seldeno.app.data.StbList;

class StbListTask extends AsyncControl.NetworkControlTask {

    /**
     * Read back by StbListResult when it builds its empty-list message.
     */
    final int spId;
    final TvControl owner;

    StbListTask(TvControl control, AsyncControl.ControlListener listener,
                       String listenerName, int spId) {
        super(listener, listenerName);

        this.owner = control;
        this.spId = spId;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse<StbList> resultResponse = null;
        ControlResult stbListResult = null;
        try {
            // Exceptions are logged. The null result then reaches listeners as
            // ControlResult(0), without the failure cause.
            resultResponse = DataApi.getStbList(spId);
            stbListResult = new StbListResult(this, resultResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stbListResult;
    }
}
