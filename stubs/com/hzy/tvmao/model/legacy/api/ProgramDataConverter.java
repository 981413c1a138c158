// Stand-in for the IR SDK's (Kookong/seldeno) converter of cloud program data to its view form; both are opaque here.
package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.seldeno.app.data.ProgramData;

public class ProgramDataConverter {

    public static UIProgramData convert(ProgramData data) {
        return data == null ? null : new UIProgramData();
    }
}
