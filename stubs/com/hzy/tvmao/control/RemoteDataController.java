// Stand-in for the IR SDK's (Kookong/seldeno) control of remote ids and IR data. Both come from the SDK's local IR
// database (SDKConfig.getDbUtils, the offline SDK's database) through the same servlets the offline SDK uses.
package com.hzy.tvmao.control;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.IrDataParam;
import com.hzy.tvmao.control.response.ControlResult;
import com.seldeno.app.service.IrDataServlet;
import com.seldeno.app.service.RemoteListServlet;
import com.seldeno.config.SDKConfig;

public class RemoteDataController extends AsyncControl {

    public void loadRemoteIds(final int brandId, final int remoteType, final int subId, final int stbBrandId,
                              String stbBrandState, ControlListener listener) {
        new ControlTask(listener, "loadRemoteIds") {
            @Override
            protected ControlResult doInBackground() {
                try {
                    return new ControlResult<>(1, "", new RemoteListServlet().serviceImpl(SDKConfig.getDbUtils(),
                            remoteType, subId, stbBrandId, brandId, KookongSDK.COUNTRY, false));
                } catch (Exception e) {
                    return ControlResult.fromMessage(e.getMessage());
                }
            }
        }.exec();
    }

    public void loadRemoteData(final IrDataParam param, ControlListener listener) {
        new ControlTask(listener, "loadRemoteData") {
            @Override
            protected ControlResult doInBackground() {
                try {
                    return new ControlResult<>(1, "", new IrDataServlet().serviceImpl(SDKConfig.getDbUtils(), param,
                            KookongSDK.LANG));
                } catch (Exception e) {
                    return ControlResult.fromMessage(e.getMessage());
                }
            }
        }.exec();
    }
}
