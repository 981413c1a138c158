// Stand-in for the IR SDK's (Kookong/seldeno) task states, reported by AsyncControl.
package com.hzy.tvmao.interf;

public enum TaskState {
    PENDING, RUNNING, FINISHED, CANCELED
}
