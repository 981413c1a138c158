/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: download callbacks,
 * delivered on the main thread.
 */
package com.hjq.http.listener;

import java.io.File;

public interface OnDownloadListener {

    default void onDownloadStart(File file) {
    }

    /** progress is a percentage, 0 to 100. */
    void onDownloadProgressChange(File file, int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail(File file, Exception e);
}
