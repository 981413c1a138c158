/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: a JSON request body.
 */
package com.hjq.http.body;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class JsonBody extends RequestBody {

    private static final MediaType CONTENT_TYPE = MediaType.get("application/json; charset=utf-8");

    private final byte[] mBytes;

    public JsonBody(String json) {
        mBytes = json.getBytes(StandardCharsets.UTF_8);
    }

    /** org.json escapes "/" as "\/"; the text is sent with plain slashes. */
    public JsonBody(JSONObject json) {
        this(json.toString().replace("\\/", "/"));
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return mBytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(mBytes);
    }
}
