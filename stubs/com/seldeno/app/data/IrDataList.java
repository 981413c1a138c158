// Stand-in for the IR SDK's (Kookong/seldeno) IR data of the remotes asked for.
package com.seldeno.app.data;

import java.util.List;

public class IrDataList {
    private final List<IrData> irDataList;

    public IrDataList(List<IrData> irDataList) {
        this.irDataList = irDataList;
    }

    public List<IrData> getIrDataList() {
        return irDataList;
    }
}
