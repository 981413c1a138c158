// Stand-in for the IR SDK's (Kookong/seldeno) stream helper used by BatchDb.
package com.seldeno.sdk.db;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
