/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: request logging, on
 * only when EasyConfig.setLogEnabled(true).
 */
package com.hjq.http;

import android.util.Log;

import com.hjq.http.request.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EasyLog {

    private static final String TAG = "EasyHttp";

    private EasyLog() {
    }

    /** Logs a response text, indented when it is a JSON object or array. */
    public static void printJson(HttpRequest<?> request, String json) {
        if (!EasyConfig.getInstance().isLogEnabled() || json == null) {
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(4);
            }
        } catch (JSONException ignored) {
            // not JSON after all: log it as it is
        }
        Log.d(TAG, text);
    }

    /** Logs one line about a request. */
    public static void print(String message) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d(TAG, message);
        }
    }
}
