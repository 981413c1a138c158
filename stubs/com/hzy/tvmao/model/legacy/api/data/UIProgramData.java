// Stand-in for the IR SDK's (Kookong/seldeno) program-guide view data; no member of it is used.
package com.hzy.tvmao.model.legacy.api.data;

public class UIProgramData {
}
