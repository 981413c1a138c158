// Stand-in for the IR SDK's (Kookong/seldeno) AC mode (cool, heat, ...) with its extra keys and blade settings.
package com.hzy.tvmao.ir.ac;

import java.util.ArrayList;
import java.util.List;

public class ACModelV2 {
    private final int modelType;
    private final List<ACExpandKey> expandKeyList = new ArrayList<>();
    private final UDFLableumMode udfLableumMode = new UDFLableumMode();

    public ACModelV2(int modelType) {
        this.modelType = modelType;
    }

    public int getModelType() {
        return modelType;
    }

    public ACExpandKey getExpandKeyByFid(int fid) {
        for (ACExpandKey key : expandKeyList) {
            if (key.fid == fid) return key;
        }
        return null;
    }

    public UDFLableumMode getUdfLableumMode() {
        return udfLableumMode;
    }
}
