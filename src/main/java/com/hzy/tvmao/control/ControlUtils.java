/*
 * Holds helpers the controls share: turning an IRequestResult into a control listener, joining API
 * paths to the base URL, and opening a stream from either an http URL or a local file path.
 */
package com.hzy.tvmao.control;

import android.text.TextUtils;

import com.hzy.tvmao.control.caller.CallerInfo;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.IRequestResult2;
import com.hzy.tvmao.interf.ISyncRequest;
import com.hzy.tvmao.model.legacy.api.ApiConfig;
import com.hzy.tvmao.utils.Logger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ControlUtils {

    public static <T> AsyncControl.ControlListener toControlCallback(IRequestResult<T> r) {
        Logger.log("parseControlResponseBean: " + r.getClass().getName());
        // The extended interface is used only when the caller's object also implements
        // IRequestResult2; otherwise the callback gets null for it.
        IRequestResult2<T> r2 = r instanceof IRequestResult2 ? (IRequestResult2<T>) r : null;
        ResponseCallback rc = new ResponseCallback(CallerInfo.from(r), r, r2);
        // Objects that also implement ISyncRequest mark the callback to run synchronously.
        return rc.setRunSync(r instanceof ISyncRequest);
    }

    /** Build full API URL by appending path to the API base URL */
    public static String buildApiUrl(String path) {
        // This is plain concatenation with no separator added, so a path such as "/m/uas" is
        // appended exactly as written.
        return ApiConfig.baseUrl + path;
    }

    /** Open a stream from a URL or file path */
    public static InputStream openStream2(String hurl) throws IOException {
        // Anything that does not start with "http" is treated as a file path, and "https" also
        // passes this check; null or empty input takes the file branch and fails inside
        // FileInputStream.
        if (TextUtils.isEmpty(hurl) || !hurl.startsWith("http")) {
            return new FileInputStream(hurl);
        }
        return new URL(hurl).openStream();
    }
}
