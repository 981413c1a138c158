/*
 * Picks one WebConfig for a scan group, falling back to the "default" entry. It lets that config
 * fill a fresh Delegate, then registers the websites and the multipart setting the Delegate
 * collected.
 */
package com.tj.smarthome.andserver.processor.generator;

import android.content.Context;

import com.tj.smarthome.server.controller.AppConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Register all of {@link WebConfig}.</p>
 */
public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap = new HashMap<>();
    public ConfigRegister() {
        mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String scan, Register register) {
        WebConfig webConfig = mMap.get(scan);
        // Any unknown scan name resolves to the default AppConfig, and so does null, since
        // HashMap.get accepts a null key.
        if (webConfig == null) webConfig = mMap.get("default");

        if (webConfig != null) {
            // A new Delegate per call keeps websites from one registration out of the next.
            Delegate delegate = Delegate.newInstance();
            webConfig.onConfig(context, delegate);

            List<Website> websiteList = delegate.getWebsites();
            if (websiteList != null && !websiteList.isEmpty()) for (Website website : websiteList) {
                register.addAdapter(website);
            }
            // Multipart is set even when no websites were collected.
            register.setMultipart(delegate.getMultipart());
        }
    }
}
