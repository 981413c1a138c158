// Stand-in for the IR SDK's (Kookong/seldeno) control of channel lineups: the default channels come from the
// KKSpec host (/m/defaultchannels).
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.HttpRequester;
import com.seldeno.app.data.DefaultChannelList;

import java.util.HashMap;

public class LineupControl extends AsyncControl {

    private static final LineupControl instance = new LineupControl();

    public static LineupControl getInstance() {
        return instance;
    }

    public void loadDefaultLineUps(final int cid, final int rnum, ControlListener listener) {
        new NetworkControlTask(listener, "loadDefaultLineUps") {
            @Override
            protected ControlResult doInBackground() {
                HashMap<String, String> params = new HashMap<>();
                params.put("cid", String.valueOf(cid));
                params.put("rnum", String.valueOf(rnum));
                try {
                    return new ControlResult<>(HttpRequester.fetch(KKSpecControl.GET_LINEUP_DEFAULT,
                            KKSpecControl.replaceParams(params), DefaultChannelList.class));
                } catch (Exception e) {
                    return ControlResult.fromMessage(e.getMessage());
                }
            }
        }.exec();
    }
}
