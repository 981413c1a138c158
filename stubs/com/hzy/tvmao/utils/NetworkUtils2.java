// Stand-in for the IR SDK's (Kookong/seldeno) network check done before every network task.
package com.hzy.tvmao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hzy.tvmao.KookongSDK;

public class NetworkUtils2 {

    /**
     * False before KookongSDK.init, since there is no Context to ask.
     */
    public static boolean isNetworkAvailable() {
        Context context = KookongSDK.getContext();
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
