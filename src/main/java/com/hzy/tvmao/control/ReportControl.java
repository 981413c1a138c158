/*
 * Sends a batch of report entries in a single upload task.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.param.ReportParam;

public class ReportControl extends AsyncControl {

    public void uploadReports(ReportParam[] params, ControlListener cb) {
        new ReportUploadTask(this, cb, params).exec();
    }
}
