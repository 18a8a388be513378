package cn.cyroza.staff.buss.guide.ui.context;

import android.content.Context;

import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberHolder;

/**
 * <p>Description : 订阅者上下文
 */
public interface SubscriberContext {

    /**
     * 添加订阅者
     */
    void addSubscriberHolder(SubscriberHolder<?> holder);

    /**
     * 释放持有的缓存对象
     */
    void release(Context host);

}
