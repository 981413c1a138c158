/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: one request, sent with
 * the OkHttpClient and settings given to EasyConfig.
 *
 * URL = server host + api path (plain concatenation). Parameters are the fields of the IRequestApi
 * object (its class and superclasses; static final, synthetic, @HttpIgnore and null fields skipped),
 * then IRequestInterceptor.interceptArguments adds headers. IRequestHandler turns the response into
 * the result (on the OkHttp thread); the listener is called on the main thread, and not at all once
 * the LifecycleOwner is destroyed (which also cancels the call). A request that timed out is sent
 * again up to the configured retry count, after the configured delay.
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.body.JsonBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpMethod;
import com.hjq.http.model.HttpParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpRequest<T extends HttpRequest<?>> {

    /** What becomes of a sent call; both methods run on an OkHttp thread. */
    interface Outcome {
        void onResponse(Response response);

        void onFailure(Exception e);
    }

    /** Waits out the delay before a retry. */
    private static final Timer RETRY_TIMER = new Timer("EasyHttp retry", true);

    private final LifecycleOwner mLifecycleOwner;
    private IRequestServer mServer;
    private IRequestApi mApi;
    /** The call in flight (a retry replaces it), cancelled when the owner is destroyed. */
    private volatile Call mCall;

    private final LifecycleEventObserver mLifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_DESTROY) {
                return;
            }
            source.getLifecycle().removeObserver(this);
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }
    };

    HttpRequest(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    abstract HttpMethod getMethod();

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    /** A path with no parameters. */
    public T api(String path) {
        return api(new PathApi(path));
    }

    /** Sends this request to another server than EasyConfig's. */
    @SuppressWarnings("unchecked")
    public T server(IRequestServer server) {
        mServer = server;
        return (T) this;
    }

    public IRequestApi getRequestApi() {
        return mApi;
    }

    /**
     * Sends the request. The result type handed to IRequestHandler.requestSuccess is the type
     * argument the listener's class gives OnHttpListener.
     */
    public void request(OnHttpListener<?> listener) {
        if (!isLifecycleActive()) {
            return;
        }
        final Type type = getResultType(listener);
        @SuppressWarnings("unchecked")
        final OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        final IRequestHandler handler = EasyConfig.getInstance().getHandler();
        send(new Outcome() {
            @Override
            public void onResponse(Response response) {
                Object result;
                try {
                    result = handler.requestSuccess(HttpRequest.this, response, type);
                } catch (Exception e) {
                    response.close();
                    onFailure(e);
                    return;
                }
                // These results are read by the caller, who closes them.
                if (type != Response.class && type != ResponseBody.class && type != InputStream.class) {
                    response.close();
                }
                finish(() -> callback.onHttpSuccess(result));
            }

            @Override
            public void onFailure(Exception e) {
                Exception error = handler.requestFail(HttpRequest.this, e);
                finish(() -> callback.onHttpFail(error));
            }
        });
    }

    /** Builds and enqueues the call, retrying it on a timeout. */
    final void send(Outcome outcome) {
        Call call;
        try {
            call = createCall();
        } catch (Exception e) {
            outcome.onFailure(e);
            return;
        }
        mCall = call;
        runOnMain(() -> mLifecycleOwner.getLifecycle().addObserver(mLifecycleObserver));
        call.enqueue(new RetryCallback(outcome));
    }

    final boolean isLifecycleActive() {
        return mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /** Runs the action on the main thread, unless the owner is destroyed by then. */
    final void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isLifecycleActive()) {
                action.run();
            }
        });
    }

    /** Like post, for the last callback of the request. */
    final void finish(Runnable action) {
        post(() -> {
            mLifecycleOwner.getLifecycle().removeObserver(mLifecycleObserver);
            action.run();
        });
    }

    static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    private Call createCall() throws IllegalAccessException, JSONException {
        EasyConfig config = EasyConfig.getInstance();
        IRequestServer server = mServer != null ? mServer : config.getServer();

        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        if (mApi != null) {
            addFields(mApi, params);
        }
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(this, params, headers);
        }

        String url = server.getHost() + (mApi != null ? mApi.getApi() : "");
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (getMethod() == HttpMethod.GET) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.getParams().entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            builder.url(urlBuilder.build()).get();
        } else {
            builder.url(url).method(getMethod().name(), createBody(params, server.getBodyType()));
        }
        Request request = builder.build();
        EasyLog.print(request.method() + " " + request.url());
        return config.getClient().newCall(request);
    }

    /** The body made of the parameters: a JSON object or a form. */
    RequestBody createBody(HttpParams params, BodyType type) throws IllegalAccessException, JSONException {
        if (type == BodyType.JSON) {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> param : params.getParams().entrySet()) {
                json.put(param.getKey(), toJson(param.getValue()));
            }
            return new JsonBody(json);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.getParams().entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return form.build();
    }

    /** The fields of the api object and of its superclasses. */
    private static void addFields(Object api, HttpParams params) throws IllegalAccessException {
        for (Class<?> clazz = api.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (isSkipped(field)) {
                    continue;
                }
                field.setAccessible(true);
                params.put(field.getName(), field.get(api));
            }
        }
    }

    private static boolean isSkipped(Field field) {
        int modifiers = field.getModifiers();
        return (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers))
                || field.isSynthetic()
                || field.getName().startsWith("this$")
                || "Companion".equals(field.getName())
                || field.isAnnotationPresent(HttpIgnore.class);
    }

    /**
     * A parameter value as JSON: lists and arrays become arrays (null items dropped), maps and other
     * objects become objects (an object from its own class's fields only, null ones dropped), enums
     * their names.
     */
    private static Object toJson(Object value) throws IllegalAccessException, JSONException {
        if (value == null || value instanceof CharSequence || value instanceof Number
                || value instanceof Boolean || value instanceof Character
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Enum) {
            return String.valueOf(value);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                Object json = toJson(item);
                if (json != null) {
                    array.put(json);
                }
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                Object json = toJson(Array.get(value, i));
                if (json != null) {
                    array.put(json);
                }
            }
            return array;
        }
        JSONObject object = new JSONObject();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object json = toJson(entry.getValue());
                if (json != null) {
                    object.put(String.valueOf(entry.getKey()), json);
                }
            }
            return object;
        }
        for (Field field : value.getClass().getDeclaredFields()) {
            if (isSkipped(field)) {
                continue;
            }
            field.setAccessible(true);
            Object json = toJson(field.get(value));
            if (json != null) {
                object.put(field.getName(), json);
            }
        }
        return object;
    }

    /** The type argument of OnHttpListener on the listener's class, else Object. */
    private static Type getResultType(Object listener) {
        for (Class<?> clazz = listener.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Type type : clazz.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    /** Retries a call that timed out, after EasyConfig's retry time, while the owner is alive. */
    private final class RetryCallback implements Callback {

        private final Outcome mOutcome;
        private int mRetries;

        RetryCallback(Outcome outcome) {
            mOutcome = outcome;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            EasyConfig config = EasyConfig.getInstance();
            if (e instanceof SocketTimeoutException && mRetries < config.getRetryCount()) {
                mRetries++;
                RETRY_TIMER.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isLifecycleActive()) {
                            return;
                        }
                        Call retry = call.clone();
                        mCall = retry;
                        retry.enqueue(RetryCallback.this);
                    }
                }, config.getRetryTime());
                return;
            }
            mOutcome.onFailure(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            mOutcome.onResponse(response);
        }
    }

    /** The api of a request given by a path only: it has no parameters. */
    private static final class PathApi implements IRequestApi {

        @HttpIgnore
        private final String mPath;

        PathApi(String path) {
            mPath = path;
        }

        @Override
        public String getApi() {
            return mPath;
        }
    }
}
