// Stand-in for the IR SDK's (Kookong/seldeno) upload progress callback (RequestParams.upload).
package com.hzy.tvmao.utils.callback;

public interface ProgressCallback {

    void onProgress(long written, long total);
}
