// Stand-in for the IR SDK's (Kookong/seldeno) control of the TV/set-top-box lookups of the online SDK
// (OfflineSdkImpl): area, operators, IPTV boxes and DVB-S boxes, all from the cloud (DataApi).
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.DataApi;

public class TvControl extends AsyncControl {

    public void queryAreaId(final String stbBrandState, final String prov, final String city, ControlListener listener) {
        new NetworkControlTask(listener, "queryAreaId") {
            @Override
            protected ControlResult doInBackground() {
                return new ControlResult<>(DataApi.getAreaId(stbBrandState, prov, city));
            }
        }.exec();
    }

    public void queryOperators(final int areaId, ControlListener listener) {
        new NetworkControlTask(listener, "queryOperators") {
            @Override
            protected ControlResult doInBackground() {
                return new ControlResult<>(DataApi.getOperators(areaId));
            }
        }.exec();
    }

    public void queryIptvBrands(int spId, ControlListener listener) {
        new StbListTask(this, listener, "queryIptvBrands", spId).exec();
    }

    public void queryDvbsStb(ControlListener listener) {
        new NetworkControlTask(listener, "queryDvbsStb") {
            @Override
            protected ControlResult doInBackground() {
                return new ControlResult<>(DataApi.getDvbsStb());
            }
        }.exec();
    }
}
