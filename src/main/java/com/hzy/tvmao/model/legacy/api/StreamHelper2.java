/*
 * Native init, decrypt and encrypt bindings; the static block loads the kksdk library before any
 * call, and the shared class lock serializes all three.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;

import com.hzy.tvmao.utils.LibraryLoader;

public class StreamHelper2 {

    static {
        LibraryLoader.loadLibrary("kksdk");
    }

    public synchronized static native boolean init(Context c, String key);

    public synchronized static native byte[] dec(byte[] sec);
    public synchronized static native byte[] enc(byte[] dec);
}
