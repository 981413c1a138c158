// Stand-in for the IR SDK's (Kookong/seldeno) ProGuard-named class that holds a second cloud host prefix; SDKConfig.setHost
// rewrites every String field that starts with a_3. The original host is not in the project: the prefix starts empty.
package com.hzy.tvmao.model.legacy.api;

public class e {
    public static String a_3 = "";
}
