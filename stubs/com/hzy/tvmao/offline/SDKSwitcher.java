// Stand-in for the IR SDK's (Kookong/seldeno) holder of its two implementations: the offline one (e, local IR
// database), which KookongSDK uses, and the online one (OfflineSdkImpl, cloud), to which the offline one hands
// what the local database does not hold.
package com.hzy.tvmao.offline;

import android.content.Context;

public class SDKSwitcher {

    private final BaseSDK onlineSDK = new OfflineSdkImpl();
    private final e offlineSDK;

    public SDKSwitcher(Context context) {
        offlineSDK = new e(context, this);
    }

    public BaseSDK getOfflineSDK() {
        return offlineSDK;
    }

    BaseSDK getOnlineSDK() {
        return onlineSDK;
    }
}
