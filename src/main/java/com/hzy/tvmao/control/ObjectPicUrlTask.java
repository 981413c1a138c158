/*
 * Network task that fetches an object's picture address as a JSONArray through
 * DataApi.getObjectPicUrl and turns it into a ControlResult: code 1 with the URL string as data,
 * or code 0 with no data. Code 0 covers a null array, a first element other than 1, and a
 * JSONException, for example an array too short to have index 2.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.DataApi;

import org.json.JSONArray;
import org.json.JSONException;

class ObjectPicUrlTask extends AsyncControl.NetworkControlTask {


    final DetailControl owner;
    final String objectId;
    final String objectType;
    final String imDbId;

    ObjectPicUrlTask(DetailControl control, AsyncControl.ControlListener listener,
                            String listenerName, String objectId, String objectType, String imDbId) {
        super(listener, listenerName);
        this.owner = control;
        this.objectId = objectId;
        this.objectType = objectType;
        this.imDbId = imDbId;

    }

    @Override
    protected ControlResult doInBackground() {
        // Exceptions other than JSONException from this call are outside the try block and reach
        // the base task's wrapper instead.
        JSONArray response = DataApi.getObjectPicUrl(objectId, objectType, imDbId);
        ControlResult<Object> controlResult;
        try {
            // Status 1 at index 0 means the picture URL is at index 2.
            if (response != null && response.getInt(0) == 1) {
                String picUrl = response.getString(2);
                controlResult = new ControlResult<Object>(1, null, picUrl);
            } else {
                controlResult = new ControlResult<Object>(0);
            }
        } catch (JSONException e) {
            controlResult = new ControlResult<Object>(0);
        }
        return controlResult;
    }
}
