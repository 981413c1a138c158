/*
 * Fetches the program playing for a channel description at a given time, and reports to the
 * listener either success with the data or failure.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.PlayingProgramData;

class PlayingProgramTask extends AsyncControl.NetworkControlTask {

    final String channelInfo;
    final String time;
    final PlayingProgramControl owner;

    PlayingProgramTask(PlayingProgramControl owner, AsyncControl.ControlListener listener,
                       String channelInfo, String time) {
        super(listener);
        this.owner       = owner;
        this.channelInfo = channelInfo;
        this.time        = time;
    }

    @Override
    protected ControlResult doInBackground() {
        try {
            ApiResponse<PlayingProgramData> resp = PlayingProgramControl.fetchPlayingProgram(channelInfo, time);
            // The response's own code and message are dropped: any normal return counts as code 1
            // with an empty message.
            return new ControlResult(1, "", resp.data);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception becomes code 0 with the message "fail" and no data.
            return new ControlResult(0, "fail", null);
        }
    }
}
