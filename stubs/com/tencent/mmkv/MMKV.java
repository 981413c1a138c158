/*
 * Stand-in for MMKV (com.tencent.mmkv), whose native library cannot run here: each MMKV id is an
 * Android SharedPreferences file of the same name. As in MMKV, every write is persisted at once
 * (a commit() after putString is allowed and returns true). initialize(Context) must be called
 * before any instance is opened.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static Context sContext;

    private final SharedPreferences mPreferences;

    private MMKV(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /** Keeps the application context; returns the folder the stores are written to. */
    public static String initialize(Context context) {
        Context appContext = context.getApplicationContext();
        sContext = appContext != null ? appContext : context;
        return new File(sContext.getApplicationInfo().dataDir, "shared_prefs").getPath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (sContext == null) {
            throw new IllegalStateException("You should call MMKV.initialize() first.");
        }
        return new MMKV(sContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /** Stores at once; the returned editor's commit() is then a successful no-op. */
    public SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit().putString(key, value);
        editor.commit();
        return editor;
    }

    /** Removes at once; the returned editor's commit() is then a successful no-op. */
    public SharedPreferences.Editor remove(String key) {
        SharedPreferences.Editor editor = mPreferences.edit().remove(key);
        editor.commit();
        return editor;
    }

    public void removeValueForKey(String key) {
        mPreferences.edit().remove(key).commit();
    }

    public boolean encode(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return mPreferences.edit().putLong(key, value).commit();
    }

    public String decodeString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public String[] allKeys() {
        return mPreferences.getAll().keySet().toArray(new String[0]);
    }
}
