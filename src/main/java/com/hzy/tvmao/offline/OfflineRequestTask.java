/*
 * Background control task that runs a Loader and wraps the outcome in a ControlResult for the
 * listener: code 1 with the loaded value on success, code 0 otherwise.
 */
package com.hzy.tvmao.offline;

import com.hzy.tvmao.control.AsyncControl;
import com.hzy.tvmao.control.response.ControlResult;

class OfflineRequestTask extends AsyncControl.ControlTask {

    final RequestDispatcher dispatcher;
    final RemoteRequestSource.Loader source;

    OfflineRequestTask(RequestDispatcher dispatcher, AsyncControl.ControlListener listener, RemoteRequestSource.Loader source) {
        super(listener);
        this.dispatcher = dispatcher;
        this.source = source;
    }

    @Override
    protected ControlResult doInBackground() {
        ControlResult result;
        // Network state is checked first, so a dispatcher built without network never calls the
        // loader.
        if(!dispatcher.networkAvailable) {
            result = new ControlResult(0,"network unavailable", null);
            return result;
        }

        try{
            if(source != null) {
                result = new ControlResult(1, "success", source.load());
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the source is null or load threw; the exception is only printed.
        result = new ControlResult(0,"failed", null);
        return result;
    }
}
