// Stand-in for the IR SDK's (Kookong/seldeno) extended callback: task attach and state reports.
package com.hzy.tvmao.interf;

public interface IRequestResult2<T> {

    void onAttach(String taskUUID);

    void onState(TaskState state);
}
