// Stand-in for the IR SDK's (Kookong/seldeno) result of one one-key matching step (V3).
package com.seldeno.app.data;

import java.util.List;

public class RcTestRemoteKeyListV3 {
    public int defaultRemoteId;
    public List<RcTestRemoteKeyV3> remoteKeyList;
}
