// Stand-in for the IR SDK's (Kookong/seldeno) request description run by KKBaseControl.exec.
package com.hzy.tvmao.utils.http;

import com.hzy.tvmao.model.legacy.api.ValueType;

import java.util.Map;

public class HttpParams<T> {
    public String url;
    public Map<String, String> params;
    public ValueType<T> valueType;
}
