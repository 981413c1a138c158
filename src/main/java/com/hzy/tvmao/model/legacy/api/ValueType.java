/*
 * Converts a JSON string into a value of type T, using either a TypeReference or a Class,
 * whichever the constructor or from() factory supplied.
 */
package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.json.TypeReference;

import org.json.JSONObject;

public class ValueType<T> {

    private TypeReference<T> typeRef;

    private Class<T> clazz;

    public static <T> ValueType<T> from(TypeReference<T> typeRef) {
        return new ValueType<T>(typeRef);
    }

    public static <T> ValueType<T> from(Class<T> clazz) {
        return new ValueType<T>(clazz);
    }

    public ValueType(Class<T> clazz) {
        this.clazz = clazz;
    }

    public ValueType(TypeReference<T> typeRef) {
        this.typeRef = typeRef;
    }

    public T get(String json) throws Exception {

        // A TypeReference takes priority and is always handed to the SDK JSON proxy.
        if (typeRef != null) {
            return KookongSDK.getJsonProxy().fromJsonByType(json, typeRef);
        }


        T result;
        // A missing class or JSONObject is parsed with org.json, String returns the text
        // unchanged, and any other class goes to the JSON proxy.
        if (clazz == null || clazz == JSONObject.class) {

            if (json.length() > 0)
                result = (T) new JSONObject(json);
            else {
                result = (T) "";
            }
        } else if (clazz == String.class) {
            result = (T) json;
        } else
            result = KookongSDK.getJsonProxy().fromJsonByClass(json, clazz);

        return result;
    }

}
