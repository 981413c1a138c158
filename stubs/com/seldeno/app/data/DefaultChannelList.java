// Stand-in for the IR SDK's (Kookong/seldeno) cloud response bean DefaultChannelList; no member of it is used.
package com.seldeno.app.data;

public class DefaultChannelList {
}
