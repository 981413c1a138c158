// Stand-in for the IR SDK's (Kookong/seldeno) JSON helper returned by KookongSDK.getJsonProxy(), built on Gson.
// Fields marked @JsonIgnore (and transient ones) are left out.
package com.hzy.tvmao.utils.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonProxy {

    private final Gson gson = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(JsonIgnore.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    public String toJson(Object o) {
        return gson.toJson(o);
    }

    public <T> T fromJsonByClass(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJsonByType(String json, TypeReference<T> typeRef) {
        return gson.fromJson(json, typeRef.getType());
    }
}
