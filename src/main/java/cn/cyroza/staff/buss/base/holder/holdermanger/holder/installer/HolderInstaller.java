/*
 * Contract for registering holders and for installing them with an Android context.
 */
package cn.cyroza.staff.buss.base.holder.holdermanger.holder.installer;

import android.content.Context;

import cn.cyroza.staff.buss.base.holder.holdermanger.holder.Holder;

public interface HolderInstaller{
    void register(Holder<?> holder);
    void install(Context context);
}
