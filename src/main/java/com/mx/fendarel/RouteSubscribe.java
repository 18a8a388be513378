/*
 * Marks a method with the route Uri it answers; runtime retention lets the annotation be read
 * reflectively.
 */
package com.mx.fendarel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouteSubscribe {
    String uri();
}
