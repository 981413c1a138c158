/*
 * Bridges the device-config route to UserController.getDeviceConfigInfo. It is built by the
 * adapter around the shared controller. Each request reads path and method, forwards the raw
 * request and response, and wraps the returned JSON string for output.
 */
package com.tj.smarthome.server.controller;

import android.content.Context;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class UserControllerGetDeviceConfigInfoHandler extends MappingHandler {

    /**
     * Host.
     */
    private Object mHost;

    public UserControllerGetDeviceConfigInfoHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String requestPath = request.getPath(); // The request path.
        HttpMethod requestMethod = request.getMethod(); // The request method.
        Object attribute = request.getAttribute("http.message.converter");
        MessageConverter converter = attribute != null && attribute instanceof MessageConverter ? (MessageConverter) attribute : null;
        MultipartRequest multipartRequest = request instanceof MultipartRequest ? (MultipartRequest) request : null;
        RequestBody requestBody = requestMethod.allowBody() ? request.getBody() : null;
        getPathVariable(requestPath);
        String returnValue = ((UserController) mHost).getDeviceConfigInfo(request, response);
        // The true flag marks the value as a response body rather than a view to resolve, so the
        // JSON string is written as is.
        return new ObjectView(true, returnValue);
    }
}
