/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: a POST request whose
 * body is built from the parameters (as the server's BodyType says), or is the one given to body().
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpMethod;
import com.hjq.http.model.HttpParams;

import org.json.JSONException;

import okhttp3.RequestBody;

public final class PostRequest extends HttpRequest<PostRequest> {

    private RequestBody mBody;

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    /** Sends this body instead of the one built from the parameters. */
    public PostRequest body(RequestBody body) {
        mBody = body;
        return this;
    }

    @Override
    HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    RequestBody createBody(HttpParams params, BodyType type) throws IllegalAccessException, JSONException {
        return mBody != null ? mBody : super.createBody(params, type);
    }
}
