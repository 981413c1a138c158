// Stand-in for the IR SDK's (Kookong/seldeno) form parameters with a multipart upload, on OkHttp.
package com.hzy.tvmao.model.legacy.api;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestParams {

    /**
     * The scheme a request goes out with.
     */
    public enum RequestMethod {
        http, https
    }

    private final Map<String, String> params = new LinkedHashMap<>();
    // null: https when KookongSDK.setUseHttps(true)
    private RequestMethod method;

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    /**
     * Posts the params (null values left out) and the files (keys[i] = files[i]; empty paths left out) as
     * multipart form data, reporting the bytes sent to progress.
     */
    public UploadResponse upload(String url, Map<String, String> headers, String[] keys, String[] files,
                                 final ProgressCallback progress) throws IOException {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) form.addFormDataPart(e.getKey(), e.getValue());
        }
        for (int i = 0; i < keys.length; i++) {
            if (TextUtils.isEmpty(files[i])) continue;
            File file = new File(files[i]);
            form.addFormDataPart(keys[i], file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        final RequestBody body = form.build();
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink out = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        if (progress != null) progress.onProgress(written, total);
                    }
                });
                body.writeTo(out);
                out.flush();
            }
        };

        boolean https = method == null ? KookongSDK.isUseHttps() : method == RequestMethod.https;
        if (https && url.startsWith("http://")) url = "https://" + url.substring("http://".length());
        Request.Builder request = new Request.Builder().url(url).post(counted);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.addHeader(e.getKey(), e.getValue());
            }
        }
        try (Response response = HttpRequester.CLIENT.newCall(request.build()).execute()) {
            return new UploadResponse(response.code(), response.body().string());
        }
    }
}
