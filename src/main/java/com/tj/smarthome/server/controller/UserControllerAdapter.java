/*
 * Registers UserController's four endpoints with AndServer. Each block pairs a Mapping with a
 * handler; the Mapping carries a path, accepted with and without a trailing slash, and one HTTP
 * method. Every handler wraps the single UserController created here. The framework obtains that
 * host and the mapping table through getHost and getMappingMap.
 */
package com.tj.smarthome.server.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserControllerAdapter extends MappingAdapter {

    /**
     * Host.
     */
    private UserController mHost;

    /**
     * Mapping.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public UserControllerAdapter() {
        // One shared instance, so the otaConfigFileList cache in UserController is reused by every
        // request.
        mHost = new UserController();
        // LinkedHashMap keeps the mappings in registration order.
        mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // Devices fetch firmware info here with GET.
            path.addRule("/tj/am/v1/fw/upgrade/info");
            path.addRule("/tj/am/v1/fw/upgrade/info/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            // A null CrossOrigin means no cross-origin settings are attached to this handler, and
            // likewise for the three below.
            UserControllerDownloadInfoHandler handler = new UserControllerDownloadInfoHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // Devices fetch their config file URL here with GET.
            path.addRule("/tj/am/v1/fw/device/config/");
            path.addRule("/tj/am/v1/fw/device/config");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("GET");
            mapping.setMethod(method);
            Addition addition = new Addition();
            UserControllerGetDeviceConfigInfoHandler handler = new UserControllerGetDeviceConfigInfoHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // Devices report upgrade progress here with POST.
            path.addRule("/tj/am/v1/fw/upgrade/state/");
            path.addRule("/tj/am/v1/fw/upgrade/state");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("POST");
            mapping.setMethod(method);
            Addition addition = new Addition();
            UserControllerReportingProgressHandler handler = new UserControllerReportingProgressHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        }
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            // Firmware zips are uploaded here with POST as multipart data.
            path.addRule("/tj/device/fmPackage/upload");
            path.addRule("/tj/device/fmPackage/upload/");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("POST");
            mapping.setMethod(method);
            Addition addition = new Addition();
            UserControllerUploadHandler handler = new UserControllerUploadHandler(mHost, mapping, addition, null);
            mMappingMap.put(mapping, handler);
        }
    }

    @Override
    protected UserController getHost() {
        return mHost;
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }
}
