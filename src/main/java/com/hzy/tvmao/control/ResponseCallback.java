/*
 * Connects control task output to an app's IRequestResult. Status updates go to the optional
 * extended interface, and the final result becomes either onSuccess or onFail, logged with the
 * text remembered from the pending state.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.caller.CallerInfo;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.IRequestResult2;
import com.hzy.tvmao.interf.TaskState;
import com.hzy.tvmao.utils.Logger;

class ResponseCallback extends AsyncControl.ControlListener {

    final IRequestResult  result;
    final IRequestResult2 extendedResult;
    private String statusText;   // text received with the PENDING state, used as log prefix

    ResponseCallback(CallerInfo caller, IRequestResult requestResult, IRequestResult2 extResult) {
        super(caller);
        this.result         = requestResult;
        this.extendedResult = extResult;
    }

    @Override
    public void onControlResponse(ControlResult response) {
        String prefix = statusText == null ? "" : statusText + " ";
        // Success needs both the success flag and non-null data; a successful response with null
        // data still ends in onFail with its code and message.
        if (response.isSuccess() && response.getData() != null) {
            Logger.log(prefix + "before onSuccess " + response);
            result.onSuccess(response.getRespMsg(), response.getData());
        } else {
            Logger.log(prefix + "before onFail " + response);
            result.onFail(response.getRespCode(), response.getRespMsg());
        }
    }

    @Override
    public void onStatus(TaskState state, String message) {
        // For PENDING, the message is stored and onAttach runs before onState, so the extended
        // result sees the attach text first.
        if (state == TaskState.PENDING) {
            statusText = message;
            if (extendedResult != null) {
                extendedResult.onAttach(message);
            }
        }
        if (extendedResult != null) {
            extendedResult.onState(state);
        }
    }
}
