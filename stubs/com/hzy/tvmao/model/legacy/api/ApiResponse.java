// Stand-in for the IR SDK's (Kookong/seldeno) response envelope. The SDK's tasks read it through two field sets
// (respCode/respMsg and code/msg/message); both are filled alike. Code 1 is success.
package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.control.AsyncControl;

public class ApiResponse<T> {
    public int respCode;
    public String respMsg;
    public byte[] rawData;
    public T data;
    public int code;
    public String msg;
    public String message;

    void setResult(int code, String message) {
        this.respCode = code;
        this.code = code;
        this.respMsg = message;
        this.msg = message;
        this.message = message;
    }

    /**
     * A response that arrives for a task already cancelled is reported as cancelled (-2, as AsyncControl does).
     */
    public ApiResponse<T> bindTask(AsyncControl.ControlTask task) {
        if (task.isCancelled()) {
            setResult(-2, "任务被取消");
            data = null;
        }
        return this;
    }
}
