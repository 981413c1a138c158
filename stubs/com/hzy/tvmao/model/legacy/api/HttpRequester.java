// Stand-in for the IR SDK's (Kookong/seldeno) HTTP client, on OkHttp. The body of a successful answer is the data,
// read through ValueType (JSON unless a String is asked for); the HTTP status gives the result code (1 = ok).
package com.hzy.tvmao.model.legacy.api;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequester {

    static final OkHttpClient CLIENT = new OkHttpClient();

    public interface RequestListener {
        void onRequest(RequestParams params);
    }

    /**
     * A form POST.
     */
    public static <T> ApiResponse<T> fetch(String url, Map<String, String> params, Class<T> clazz) throws Exception {
        return fetchWithOptions(url, params, clazz, false, false);
    }

    /**
     * get: send the params as a query string instead of a form body; keepRaw: also keep the body bytes in rawData.
     */
    public static <T> ApiResponse<T> fetchWithOptions(String url, Map<String, String> params, Class<T> clazz,
                                                      boolean get, boolean keepRaw) throws Exception {
        return execute(url, params, ValueType.from(clazz), get, keepRaw);
    }

    public static <T> ApiResponse<T> request(String url, Map<String, String> params, ValueType<T> valueType) throws Exception {
        return execute(url, params, valueType, false, false);
    }

    private static <T> ApiResponse<T> execute(String url, Map<String, String> params, ValueType<T> valueType,
                                              boolean get, boolean keepRaw) throws Exception {
        Request.Builder request = new Request.Builder();
        if (get) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            request.url(query.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            request.url(url).post(form.build());
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            byte[] body = response.body().bytes();
            ApiResponse<T> result = new ApiResponse<>();
            result.setResult(response.isSuccessful() ? 1 : 0, response.message());
            if (keepRaw) result.rawData = body;
            if (response.isSuccessful()) {
                result.data = valueType.get(new String(body, StandardCharsets.UTF_8));
            }
            return result;
        }
    }
}
