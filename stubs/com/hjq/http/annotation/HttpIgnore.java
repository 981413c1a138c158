/*
 * Stand-in for the EasyHttp library (com.hjq.http, 12.0 API), not served here: marks a field of an
 * IRequestApi object that is not sent as a request parameter.
 */
package com.hjq.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpIgnore {
}
