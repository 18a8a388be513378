package com.cyroza.mobile.frame.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Order of an initializer (App) when GRouter.init dispatches them: higher levels run first; an
 * initializer without this annotation has level 0.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteLevel {
    int level();
}
