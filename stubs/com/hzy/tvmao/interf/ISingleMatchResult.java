// Stand-in for the IR SDK's (Kookong/seldeno) single-key match callback marker; no member of it is called.
package com.hzy.tvmao.interf;

public interface ISingleMatchResult {
}
