/*
 * Asks the API for the program currently playing on one channel id and passes the response's code,
 * message and data on to the listener.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class ChannelProgramTask extends AsyncControl.NetworkControlTask {

    final String channelId;
    final PlayingProgramControl owner;

    ChannelProgramTask(PlayingProgramControl owner, AsyncControl.ControlListener listener,
                       String channelId) {
        // Uses the listener-only constructor, so this task gets no task name, unlike the named
        // query tasks.
        super(listener);
        this.owner     = owner;
        this.channelId = channelId;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = DataApi.getPlayingProgramByChannel(channelId);
        return new ControlResult(resp.code, resp.msg, resp.data);
    }
}
