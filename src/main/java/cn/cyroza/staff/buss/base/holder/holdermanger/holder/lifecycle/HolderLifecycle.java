package cn.cyroza.staff.buss.base.holder.holdermanger.holder.lifecycle;

import android.content.Context;

import cn.cyroza.staff.buss.base.holder.holdermanger.holder.Holder;

/**
 * Holder 的注册与初始化分发接口
 */
public interface HolderLifecycle {

    /**
     * 注册一个Holder
     */
    void register(Holder<?> holder);

    /**
     * 传入上下文进行初始化
     */
    void init(Context context);
}
