/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: downloads a URL into a
 * file. onDownloadStart runs on the main thread before the call is sent; progress (percent), success
 * and failure (through IRequestHandler.downloadFail) follow on the main thread.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.RequestServer;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest extends HttpRequest<DownloadRequest> {

    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner owner) {
        super(owner);
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    /** The full address of the file. */
    public DownloadRequest url(String url) {
        server(new RequestServer(url));
        return api("");
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Every start downloads the file again in this stub, which has no MD5 option. In EasyHttp, a
     * request given an MD5 that matches a file already on disk reports success without
     * downloading.
     */
    public DownloadRequest start() {
        runOnMain(() -> {
            if (!isLifecycleActive()) {
                return;
            }
            mListener.onDownloadStart(mFile);
            send(new Outcome() {
                @Override
                public void onResponse(Response response) {
                    try {
                        write(response);
                    } catch (Exception e) {
                        onFailure(e);
                        return;
                    } finally {
                        response.close();
                    }
                    finish(() -> mListener.onDownloadSuccess(mFile));
                }

                @Override
                public void onFailure(Exception e) {
                    Exception error = EasyConfig.getInstance().getHandler().downloadFail(DownloadRequest.this, e);
                    finish(() -> mListener.onDownloadFail(mFile, error));
                }
            });
        });
        return this;
    }

    @Override
    HttpMethod getMethod() {
        return mMethod;
    }

    private void write(Response response) throws Exception {
        if (!response.isSuccessful()) {
            throw new ResponseException("responseCode: " + response.code() + ", message: " + response.message(), response);
        }
        ResponseBody body = response.body();
        File parent = mFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long written = 0;
        int lastProgress = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (total > 0) {
                    int progress = (int) (written * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(() -> mListener.onDownloadProgressChange(mFile, progress));
                    }
                }
            }
        }
        if (lastProgress != 100) {
            post(() -> mListener.onDownloadProgressChange(mFile, 100));
        }
    }
}
