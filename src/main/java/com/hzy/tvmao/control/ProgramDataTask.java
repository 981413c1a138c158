/*
 * Loads program data for a type id and code, converts the raw ProgramData into a UIProgramData,
 * and hands it to the listener with the response's code and message.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;
import com.hzy.tvmao.model.legacy.api.ProgramDataConverter;
import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.seldeno.app.data.ProgramData;

class ProgramDataTask extends AsyncControl.NetworkControlTask {

    final int                 typeId;
    final String              keyword;
    final ProgramDataControl  owner;

    ProgramDataTask(ProgramDataControl owner, AsyncControl.ControlListener listener,
                    String taskName, int typeId, String keyword) {
        super(listener, taskName);
        this.owner   = owner;
        this.typeId  = typeId;
        this.keyword = keyword;
    }

    @Override
    protected ControlResult doInBackground() {
        // keyword, which ProgramDataControl fills from its ctryCode, goes out as the second
        // argument, with null as the third; typeId is sent as a decimal string.
        ApiResponse resp = DataApi.getProgramData(String.valueOf(typeId), keyword, null);
        UIProgramData data = ProgramDataConverter.convert((ProgramData) resp.data);
        return new ControlResult(resp.code, resp.msg, data);
    }
}
