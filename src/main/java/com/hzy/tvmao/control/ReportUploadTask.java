/*
 * Collects each report's object into a JSON array and posts the array as one "logs" string to the
 * API's /m/uas path. It then wraps the reply, or a null result on failure, for the listener.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.param.ReportParam;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.HttpRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class ReportUploadTask extends AsyncControl.NetworkControlTask {

    final ReportParam[] params;
    final ReportControl owner;

    ReportUploadTask(ReportControl owner, AsyncControl.ControlListener listener, ReportParam[] params) {
        super(listener);
        this.owner  = owner;
        this.params = params;
    }

    @Override
    protected ControlResult doInBackground() {
        JSONArray array = new JSONArray();
        List<Object> objs = new ArrayList<>();

        // Objects are gathered first and then put into the array in the same order, so JSON entry
        // i matches params[i]; an empty params array gives "[]".
        for (int i = 0; i < params.length; i++) {
            objs.add(params[i].getObj());
        }

        for (int i = 0; i < objs.size(); i++) {
            array.put(objs.get(i));
        }

        String logs = array.toString();
        Map<String, String> m = new HashMap<>();
        m.put("logs", logs);
        try {
            ApiResponse<String> resp = HttpRequester.fetch(ControlUtils.buildApiUrl("/m/uas"), m, String.class);
            return new ControlResult(resp);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure a ControlResult built from null is returned, so no exception leaves the
            // task.
            return new ControlResult(null);
        }
    }
}
