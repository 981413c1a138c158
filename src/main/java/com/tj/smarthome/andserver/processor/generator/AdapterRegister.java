/*
 * Supplies the server with handler adapters grouped by scan name. The constructor fills the map
 * once. Each onRegister call copies the list for the requested group, appends the "default"
 * adapters, and passes every adapter to the given Register.
 */
package com.tj.smarthome.andserver.processor.generator;

import android.content.Context;

import com.tj.smarthome.server.controller.UserControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Register all of {@link HandlerAdapter}.</p>
 */
public final class AdapterRegister implements OnRegister {

    private Map<String, List<HandlerAdapter>> mMap = new HashMap<>();

    public AdapterRegister() {
        List<HandlerAdapter> defaultList = new ArrayList<>();
        defaultList.add(new UserControllerAdapter());
        mMap.put("default", defaultList);
    }

    @Override
    public void onRegister(Context context, String scan, Register register) {
        List<HandlerAdapter> scanList = mMap.get(scan);
        // Working on a copy keeps the stored lists from growing when defaults are appended below.
        if (scanList == null) scanList = new ArrayList<>(); else scanList = new ArrayList<>(scanList);

        List<HandlerAdapter> defaultList = mMap.get("default");
        // For scan "default" the defaults are not appended a second time, so no adapter is
        // registered twice.
        if (defaultList != null && !defaultList.isEmpty() && !"default".equals(scan)) scanList.addAll(defaultList);

        if (scanList != null && !scanList.isEmpty()) {
            for (HandlerAdapter adapter : scanList) {
                register.addAdapter(adapter);
            }
        }
    }
}
