/*
 * Runtime-retained annotation for types that groups several Route entries into one array, so
 * reflection can read them back.
 */
package cn.cyroza.staff.buss.base.holder.route;

import cn.cyroza.staff.buss.base.holder.route.entry.Route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouteGroup {

    Route[] routes();

}
