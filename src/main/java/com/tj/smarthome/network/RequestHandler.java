/*
 * Turns raw OkHttp responses and failures into what the EasyHttp layer hands to callers. A
 * successful reply is returned raw, as a stream, bitmap or string, or parsed by Gson into the
 * target type; an HttpData whose code marks the token invalid starts a background re-login and
 * fails the call with TokenException. Failures are mapped to timeout, server, network or generic
 * HTTP exceptions with user-facing messages. Parsed results are cached in MMKV under the JSON form
 * of the request's API object.
 */
package com.tj.smarthome.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.request.HttpRequest;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.bean.AppVirtualLoginApi;
import com.tj.smarthome.bean.UserLoginInfo;
import com.tj.smarthome.utils.LoginManager;
import com.tj.smarthome.utils.MmkvUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 请求处理类
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "rawtypes", "RedundantSuppression"})
public final class RequestHandler implements IRequestHandler {

    @Override
    public Object requestSuccess(HttpRequest<?> httpRequest, Response response, Type type) throws Exception {

        // 如果这是一个Response类型，不作任何处理，因为外层需要自己来处理这个 ResponseBody 对象
        if (Response.class.equals(type)) {
            return response;
        }

        // 如果是其他类型，判断这个请求是否在请求成功的状态码
        if (!response.isSuccessful()) {
            // Non-2xx HTTP codes end here for every target type except a raw Response, which was
            // returned before this check.
            throw new ResponseException("responseCode: " + response.code() + ", message: " + response.message(), response);
        }

        // 获取 ResponseBody 对象，这是 okhttp3 包下的类，不是 retrofit2 下的类
        ResponseBody body = response.body();
        // A missing body yields null for all the target types below, not an error.
        if (body == null) {
            return null;
        }

        // 如果用户的目标类是 ResponseBody 类型
        if (ResponseBody.class.equals(type)) {
            return body;
        }

        // 如果用户的目标类是 InputStream 类型
        if (InputStream.class.equals(type)) {
            return body.byteStream();
        }

        // 如果用户的目标类是 Bitmap 类型
        if (Bitmap.class.equals(type)) {
            // decodeStream returns null when the bytes are not an image, so a Bitmap target can
            // come back null.
            return BitmapFactory.decodeStream(body.byteStream());
        }

        // 获取 ResponseBody 对象中的字符串
        String text;
        try {
            // The body can be read only once; it is consumed here, and every later branch works
            // from text.
            text = body.string();
        } catch (IOException e) {
            // 如果这个 IO 流读取异常的话，手动抛出数据异常
            throw new DataException("", e);
        }

        if (String.class.equals(type)) {
            return text;
        }

        // Only parsed targets are logged; String results return above without logging.
        EasyLog.printJson(httpRequest, text);

        // 解析 Json
        Object data;
        try {
            // Gson maps the body onto the full generic type, e.g. HttpData<SomeBean>, so the
            // payload is typed as well.
            data = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonSyntaxException e) {
            // 手动抛出数据异常
            throw new DataException("", e);
        }

        // Only HttpData results get business checks. Code "0" returns at once; code "LOGIN_0006"
        // makes isValidToken clear the stored login, then againLogin runs and TokenException is
        // thrown; any other failing code, such as "500", falls through and the HttpData is still
        // returned, so callers must check isRequestSucceed themselves.
        if (data instanceof HttpData) {
            // 获取业务码字段
            HttpData<?> model = (HttpData<?>) data;

            // 判断业务是否请求成功
            if (model.isRequestSucceed()) {
                return data;
            }

            // 判断业务 Token 是否失效
            if (!model.isValidToken()) {
                // isValidToken has already called clearLoginInfo by this point, and againLogin
                // only enqueues the login, so this call fails before any new token exists and the
                // message asks the user to retry.
                againLogin();
                throw new TokenException("请求失败，请重试");
            }
        }
        return data;
    }

    @Override
    public Exception downloadFail(HttpRequest<?> httpRequest, Exception e) {
        // Download failures reuse the same mapping as ordinary requests.
        return requestFail(httpRequest, e);
    }

    @Override
    public Exception requestFail(HttpRequest<?> httpRequest, Exception e) {
        // 之所以重写这个方法，是因为请求在失败的时候，默认只抛出一个 UnknownHostException 或者 SocketTimeoutException
        // 导致对于业务层不友好，因为我们在 Toast 提示错误的时候，不会区分是什么原因导致的请求失败，所以这里要手动处理

        // 判断当前的异常是否为超时异常
        if (e instanceof SocketTimeoutException) {
            // 手动抛出超时异常
            return new TimeoutException("网络连接超时，请检查网络信号质量并重试", e);
        }

        // 判断当前的异常是否为请求异常
        if (e instanceof UnknownHostException) {
            // 判断当前是否有网络
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    MyApplication.getMyApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            // UnknownHostException alone cannot tell no network from an unreachable server, so the
            // active network decides: connected gives a server error, otherwise a network error.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // 手动抛出服务器异常
                return new ServerException("网络连接异常，请稍后再试", e);
            }
            // 手动抛出网络异常
            return new NetworkException("网络连接失败，请检查网络开启状态", e);
        }

        // 其他异常包装为服务器异常
        return new HttpException("服务器异常-" + e.getMessage(), e);
    }

    /**
     * 读取缓存
     */
    @Override
    public Object readCache(HttpRequest<?> request, Type type, long cacheTime) {
        // The key is the request's API object serialized to JSON, so two requests with equal
        // serialized fields share one cache entry.
        String rulesDiskCacheKey = GsonFactory.getSingletonGson().toJson(request.getRequestApi());
        String cacheStringValue = MmkvUtil.getString(rulesDiskCacheKey, null);
        // A missing value, empty text or "{}" counts as a miss and returns null, so the request
        // goes to the network.
        if (cacheStringValue != null && !"".equals(cacheStringValue) && !"{}".equals(cacheStringValue)) {
            return GsonFactory.getSingletonGson().fromJson(cacheStringValue, type);
        }
        return null;
    }

    @Override
    public boolean writeCache(HttpRequest<?> request, Response response, Object result) {
        String rulesDiskCacheKey = GsonFactory.getSingletonGson().toJson(request.getRequestApi());
        String cacheStringValue = GsonFactory.getSingletonGson().toJson(result);
        // Results that serialize to empty text or "{}" are not stored and false is returned.
        if (cacheStringValue != null && !"".equals(cacheStringValue) && !"{}".equals(cacheStringValue)) {
            MmkvUtil.putString(rulesDiskCacheKey, cacheStringValue);
            return true;
        }
        return false;
    }

    /**
     * Token 失效时用保存的设备授权码重新登录，获取新 Token
     */
    private void againLogin() {
        //创建OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(6, TimeUnit.SECONDS)
                .connectTimeout(6, TimeUnit.SECONDS)
                .build();

        //创建请求
        Request.Builder request = new Request.Builder();
        // Read after isValidToken has run clearLoginInfo; its saved device authorization code
        // becomes the body {"code": ...}.
        UserLoginInfo userLoginInfo = LoginManager.getInstence().getLoginInfo();

        // 创建请求body
        JSONObject json = new JSONObject();
        try {
            // JSONException is ignored, so if the put fails the body is still sent, as {}.
            json.put("code", userLoginInfo.getAuthDeviceId());
        } catch (JSONException ignored) {
        }
        // The login always targets the production host plus /app/login, whichever server the
        // failing request used, and runs asynchronously with 6-second timeouts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());

        //创建请求
        Request request1 = request.addHeader("Content-Type", "application/json;charset=utf-8")
                .post(requestBody)
                .url(new HttpReleaseServerUrl().getHost() + "/app/login")
                .build();

        //发起请求
        client.newCall(request1).enqueue(new Callback() {
            // Network failures are dropped; stored login info stays as the token check left it.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 is parsed; any other reply is closed without touching stored login
                // info.
                if (response.code() == 200) {
                    String responseTxt = response.body().string();
                    if (!TextUtils.isEmpty(responseTxt)) {
                        Type typeToken = new TypeToken<HttpData<AppVirtualLoginApi.Bean>>() {
                        }.getType();

                        HttpData<AppVirtualLoginApi.Bean> httpData = GsonFactory.getSingletonGson().fromJson(responseTxt, typeToken);

                        // Success with a non-empty token marks the user logged in, stores the new
                        // token and the current time, then saves.
                        if (httpData.isRequestSucceed()) {

                            if (httpData.getData() != null) {

                                AppVirtualLoginApi.Bean userBean = httpData.getData();
                                if (!TextUtils.isEmpty(userBean.getToken())) {
                                    long time = System.currentTimeMillis();
                                    userLoginInfo.setLoginStatus(true);
                                    userLoginInfo.setUserToken(userBean.getToken());
                                    userLoginInfo.setLoginTime(time);

                                    LoginManager.getInstence().saveLoginInfo(userLoginInfo);
                                }
                            }
                        } else if (!httpData.isValidToken()) {
                            // When the login itself answers LOGIN_0006 or LOGIN_0009, the rejected
                            // device code is blanked in the saved login info.
                            userLoginInfo.setAuthDeviceId("");
                            LoginManager.getInstence().saveLoginInfo(userLoginInfo);
                        }
                    }
                } else {
                    response.close();
                }
            }
        });
    }
}
