/*
 * Download callback: progress value, finish with an integer result, or error text.
 */
package com.tj.smarthome.callback;

public interface OnDownloadListaner {
    void onProgress(int progress);

    void onFinish(int result);

    void onError(String error);
}
