package com.cyroza.mobile.frame.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Route of an activity: GRouter opens the annotated activity for the path in value, and for the
 * page name in html (the ".html" page that a link names, e.g. "/slogin.html").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IActivity {
    String value() default "";

    String html() default "";
}
