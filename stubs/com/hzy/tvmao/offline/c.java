// Stand-in for the IR SDK's (Kookong/seldeno) ProGuard-named holder of the local IR database file
// (SDKConfig.setOfflineDBName). The database ships in the app's assets under that name and is copied to the app's
// database directory when the offline SDK first opens it.
package com.hzy.tvmao.offline;

import android.content.Context;

import com.seldeno.sdk.db.DbUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c {

    private static final int VERSION = 1;
    private static String dbName = "kksdk.db";

    public static void a(String name) {
        dbName = name;
    }

    static DbUtils open(Context context) throws IOException {
        File file = context.getDatabasePath(dbName);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(dbName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return DbUtils.create(context, file.getParent() + File.separator, dbName, VERSION, new DbUpgradeHandler());
    }
}
