// Stand-in for the IR SDK's (Kookong/seldeno) ProGuard-named class that holds the cloud host prefix of its URL
// constants; SDKConfig.setHost rewrites every String field that starts with b. The original host and paths are
// not in the project: the prefix starts empty, so setHost puts the given host in its place.
package com.hzy.tvmao.model.legacy.api;

public class a {
    public static String b = "";
}
