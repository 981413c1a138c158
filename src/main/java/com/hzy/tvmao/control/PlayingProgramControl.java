/*
 * Loads what is playing now, in one of two ways: for a channel description and time stamp via
 * PlayingProgramTask, or for a channel id via ChannelProgramTask. fetchPlayingProgram performs the
 * request behind the first of these.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.HttpRequester;
import com.seldeno.app.data.PlayingProgramData;

import java.util.HashMap;
import java.util.Map;

public class PlayingProgramControl extends AsyncControl {

    static ApiResponse<PlayingProgramData> fetchPlayingProgram(String channelInfo, String timeStamp) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", timeStamp);
        params.put("cinfo", channelInfo);
        // The parameter map goes to KKSpecControl.replaceParams before the request is sent, so any
        // changes it makes go out with the request.
        KKSpecControl.replaceParams(params);
        return HttpRequester.fetchWithOptions(KKSpecControl.URL_API_PLAYINGPROGRAM, params,
                PlayingProgramData.class, false, true);
    }

    public void loadPlayingProgram(String channelInfo, String timeStamp, ControlListener listener) {
        new PlayingProgramTask(this, listener, channelInfo, timeStamp).exec();
    }

    public void loadPlayingProgramByChannel(String channelId, ControlListener listener) {
        new ChannelProgramTask(this, listener, channelId).exec();
    }
}
