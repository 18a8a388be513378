package com.cyroza.mobile.frame.router.annotation;

import com.cyroza.mobile.frame.router.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Same as RouteEvent, under its other name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IRouteEvent {
    String uri();

    ThreadMode threadMode() default ThreadMode.Posting;
}
