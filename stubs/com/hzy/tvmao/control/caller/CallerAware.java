// Stand-in for the IR SDK's (Kookong/seldeno) interface of objects that name their caller.
package com.hzy.tvmao.control.caller;

public interface CallerAware {

    CallerInfo getCaller();
}
