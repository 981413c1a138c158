// Stand-in for the IR SDK's (Kookong/seldeno) small text cache with a time to live, kept in SharedPreferences.
package com.hzy.tvmao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TimedCache {

    private final SharedPreferences prefs;
    private final long ttlMs;

    public TimedCache(Context context, String name, long ttlMs) {
        this.prefs = context.getSharedPreferences("kksdk_cache_" + name, Context.MODE_PRIVATE);
        this.ttlMs = ttlMs;
    }

    /**
     * The saved text, or "" when none was saved or it is older than the time to live.
     */
    public String read() {
        long savedAt = prefs.getLong("time", 0);
        if (System.currentTimeMillis() - savedAt > ttlMs) return "";
        return prefs.getString("value", "");
    }

    public void save(String value) {
        prefs.edit().putString("value", value).putLong("time", System.currentTimeMillis()).apply();
    }
}
