// Stand-in for the IR SDK's (Kookong/seldeno) result of one one-key matching step (v1).
package com.seldeno.app.data;

import java.util.List;

public class RcTestRemoteKeyList {
    private String allRemoteIds;
    private Integer defaultRemoteId;
    private List<RcTestRemoteKey> remoteKeyList;

    public String getAllRemoteIds() {
        return allRemoteIds;
    }

    public void setAllRemoteIds(String allRemoteIds) {
        this.allRemoteIds = allRemoteIds;
    }

    public void setDefaultRemoteId(Integer defaultRemoteId) {
        this.defaultRemoteId = defaultRemoteId;
    }

    public void setRemoteKeyList(List<RcTestRemoteKey> remoteKeyList) {
        this.remoteKeyList = remoteKeyList;
    }
}
