// Stand-in for the IR SDK's (Kookong/seldeno) native library loader. The SDK's native library (kksdk) is not in the
// project, so a failed load is logged rather than thrown; the SDK's own native entry points (StreamHelper2) are
// then unusable, and nothing on the app's path calls them.
package com.hzy.tvmao.utils;

public class LibraryLoader {

    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            Logger.error("native library " + name + " not loaded: " + e.getMessage());
        }
    }
}
