// Stand-in for the IR SDK's (Kookong/seldeno) super-type token: a subclass such as
// new TypeReference<List<X>>() {} keeps the full generic type for JsonProxy.fromJsonByType.
package com.hzy.tvmao.utils.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeReference<T> {

    private final Type type;

    protected TypeReference() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
