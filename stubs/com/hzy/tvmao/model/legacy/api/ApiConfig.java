// Stand-in for the IR SDK's (Kookong/seldeno) API base URL used by ControlUtils.buildApiUrl (/m/uas, /m/irfeedback):
// the host prefix of class a as it is when this class loads, so SDKConfig.setHost must run before.
package com.hzy.tvmao.model.legacy.api;

public class ApiConfig {
    public static String baseUrl = a.b;
}
