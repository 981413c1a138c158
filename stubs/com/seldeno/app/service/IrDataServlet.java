// Local service of the IR SDK (Kookong/seldeno; its own servlet is not in the project): the IR data of the remotes
// an IrDataParam names, from the local IR database (RcW2.getAvailableIrData).
package com.seldeno.app.service;

import com.hzy.tvmao.control.param.IrDataParam;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.sdk.db.DbUtils;

import java.util.ArrayList;
import java.util.List;

import peace.org.tm.ctrl.RcW2;

public class IrDataServlet {

    /**
     * Remotes not in the database are left out; null when none is found. With a binary form asked for, the key
     * pulses stay as stored and ext 99999 carries the remote's param blob; otherwise the pulses are time patterns.
     */
    public IrDataList serviceImpl(DbUtils db, IrDataParam param, String lang) throws Exception {
        int deviceId = param.getBinary() > 0 ? 1 : 0;
        List<IrData> list = new ArrayList<>();
        for (String rid : param.getRids().split(",")) {
            IrData data = RcW2.i().getAvailableIrData(db, Integer.parseInt(rid.trim()), deviceId, lang);
            if (data != null) list.add(data);
        }
        return list.isEmpty() ? null : new IrDataList(list);
    }
}
