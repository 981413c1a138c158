// Stand-in for the IR SDK's (Kookong/seldeno) annotation that keeps a field out of JSON (see JsonProxy).
package com.hzy.tvmao.utils.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsonIgnore {
}
