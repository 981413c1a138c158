// Stand-in for the IR SDK's (Kookong/seldeno) build info: the platform level AsyncControl checks.
package com.hzy.tvmao;

import android.os.Build;

public class AppInfo {
    public static int sdkVersion = Build.VERSION.SDK_INT;
}
