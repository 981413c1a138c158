// Stand-in for the IR SDK's (Kookong/seldeno) control that owns the query tasks (ChannelQueryTask, ConfigQueryTask, ...);
// no method of it is called.
package com.hzy.tvmao.control;

public class QueryControl extends AsyncControl {
}
