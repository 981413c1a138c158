/*
 * Configures the AndServer web server with two things. It serves the OTA firmware directory as
 * static files, which is where the URLs built in UserController point. It also sets the limits for
 * multipart uploads.
 */
package com.tj.smarthome.server.controller;

import android.content.Context;

import com.tj.smarthome.utils.AppConstant;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.FileBrowser;

import java.io.File;

public class AppConfig implements WebConfig {

    @Override
    public void onConfig(Context context, Delegate delegate) {
        // Support static file from file path.
        delegate.addWebsite(new FileBrowser(AppConstant.PATH_APP_OTA_FILE));
        delegate.setMultipart(this.initMultipartConfig(context));
    }


    private Multipart initMultipartConfig(Context context) {
        // Sizes are in bytes: 1024*1024*1024 = 1 GiB per file and for the whole request. Parts
        // above 10 KiB go to upload_cache under the app cache directory instead of staying in
        // memory.
        return Multipart.newBuilder()
                .allFileMaxSize(1024 * 1024 * 1024)// 1G.
                .fileMaxSize(1024 * 1024 * 1024)// 1G.
                .maxInMemorySize(1024 * 10)// 10K.
                .uploadTempDir(new File(context.getCacheDir(), "/upload_cache"))// Upload temp dir.
                .build();
    }

}
