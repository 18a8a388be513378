/*
 * Runtime-retained type annotation listing ViewBinding pairs, each tying a view id to the Holder
 * class meant for it.
 */
package cn.cyroza.staff.buss.base.holder.annotation;

import cn.cyroza.staff.buss.base.holder.annotation.binding.ViewBinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holder注册
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HolderRegistry {

    ViewBinding[] holders();

}
