package com.cyroza.mobile.frame.router.annotation;

import com.cyroza.mobile.frame.router.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an object registered with GRouter.register as the handler of the event uri.
 * The method takes no parameter or one Bundle.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouteEvent {
    String uri();

    ThreadMode threadMode() default ThreadMode.Posting;
}
