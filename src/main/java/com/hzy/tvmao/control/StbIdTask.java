/*
 * Network task that builds the DataApi.stbIdRequest for spId, fetches it with this task as the
 * argument, and wraps the returned ApiResponse in a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class StbIdTask extends AsyncControl.NetworkControlTask {

    final int spId;
    final TvControl owner;

    StbIdTask(TvControl control, AsyncControl.ControlListener listener,
                     String listenerName, int spId) {
        super(listener, listenerName);

        owner = control;
        this.spId = spId;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resultResponse = null;
        ControlResult stbIdResult = null;
        try {
            // Any exception is printed, and the null result later becomes ControlResult(0), so the
            // failure cause does not reach the listener.
            resultResponse = DataApi.stbIdRequest(spId).fetch(this);
            stbIdResult = new ControlResult(resultResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stbIdResult;
    }
}
