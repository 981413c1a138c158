// Stand-in for the IR SDK's (Kookong/seldeno) answer to a multipart upload (RequestParams.upload).
package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.response.ControlResult;

public class UploadResponse {
    private final int httpCode;
    private final String body;

    UploadResponse(int httpCode, String body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    /**
     * A 2xx answer becomes a success carrying the body read as JSON into clazz; any other a failure.
     */
    public <T> ControlResult<T> toResult(Class<T> clazz) {
        if (httpCode < 200 || httpCode >= 300) {
            return ControlResult.fromMessage("HTTP " + httpCode);
        }
        return new ControlResult<>(1, "", KookongSDK.getJsonProxy().fromJsonByClass(body, clazz));
    }
}
