/*
 * Uploads a feedback report as a multipart request. Text fields go into RequestParams and three
 * image paths into FileParams. The upload response is then converted into a ControlResult typed as
 * FeedbackResult, while an upload failure becomes a result built from the error message.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.param.FeedbackParam;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.FileParams;
import com.hzy.tvmao.model.legacy.api.RequestParams;
import com.hzy.tvmao.model.legacy.api.UploadResponse;
import com.hzy.tvmao.utils.callback.ProgressCallback;
import com.seldeno.app.data.FeedbackResult;

class FeedbackTask extends AsyncControl.NetworkControlTask {

    final FeedbackParam   feedbackParam;
    final ProgressCallback progressCallback;
    final FeedbackControl owner;

    FeedbackTask(FeedbackControl owner, AsyncControl.ControlListener listener,
                 FeedbackParam param, ProgressCallback callback) {
        super(listener);
        this.owner            = owner;
        this.feedbackParam    = param;
        this.progressCallback = callback;
    }

    @Override
    protected ControlResult doInBackground() {
        RequestParams params = new RequestParams();
        params.put("desc", feedbackParam.getDesc());
        params.put("brandName", feedbackParam.getBrandName());
        params.put("custUid", feedbackParam.getCustUid());
        params.put("deviceTypeName", feedbackParam.getDeviceTypeName());
        // Concatenating with "" turns the did value into its string form before it is put.
        params.put("did", "" + feedbackParam.getDid());

        // Keys and paths pair by position, so rcFrontImg takes getRcFrontImg() and so on;
        // reordering one array without the other mislabels the images.
        FileParams files = new FileParams(
            new String[]{"rcFrontImg", "rcBackImg", "nameplateImg"},
            new String[]{feedbackParam.getRcFrontImg(), feedbackParam.getRcBackImg(), feedbackParam.getNameplateImg()}
        );

        UploadResponse resp = null;
        try {
            // progressCallback is handed to the upload call, and the second argument is passed as
            // null.
            resp = params.upload(ControlUtils.buildApiUrl("/m/irfeedback"), null, files.getKeys(), files.getFiles(), progressCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message becomes the result, so the exception does not leave the task.
            return ControlResult.fromMessage(e.getMessage());
        }

        return resp.toResult(FeedbackResult.class);
    }
}
