/*
 * Runtime-retained annotation pairing a view resource id with a Holder subclass; instances appear
 * inside HolderRegistry.holders.
 */
package cn.cyroza.staff.buss.base.holder.annotation.binding;

import androidx.annotation.IdRes;

import cn.cyroza.staff.buss.base.holder.holdermanger.holder.Holder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewBinding {

    @IdRes
    int viewId();

    Class<? extends Holder<?>> holderClass();
}
