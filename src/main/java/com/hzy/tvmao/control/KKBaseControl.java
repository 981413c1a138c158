/*
 * Runs one generic HTTP request through the AsyncControl task machinery and hands the typed
 * payload to a UI callback. exec() wraps the callback in a listener keyed by the caller's class
 * name, then starts a network task that calls HttpRequester.request with the params' url,
 * parameters and value type.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.AsyncControl.ControlListener;
import com.hzy.tvmao.control.AsyncControl.NetworkControlTask;
import com.hzy.tvmao.control.caller.CallerInfo;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.HttpRequester;
import com.hzy.tvmao.utils.callback.UICallback;
import com.hzy.tvmao.utils.http.HttpParams;

public class KKBaseControl extends AsyncControl {


    public <T> void exec(final HttpParams<T> params, final UICallback<T> callback, CallerInfo caller) {

        ControlListener listener = new ControlListener(caller) {
            @Override
            public void onControlResponse(ControlResult result) {
                if (callback != null) {
                    // The data is cast to T without a check; on no network or a failed request the
                    // callback still fires, with the data of the fallback ControlResult(0).
                    callback.onPostUI((T) (result != null ? result.getData() : null));
                }
            }
        };

        NetworkControlTask task = new NetworkControlTask(listener) {
            @Override
            protected ControlResult doInBackground() {
                ControlResult result = null;
                try {
                    ApiResponse<T> response = HttpRequester.request(params.url, params.params, params.valueType);
                    result = new ControlResult<T>(response.code, response.message, response.data);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                return result;
            }
        };
        task.exec();
    }
}
