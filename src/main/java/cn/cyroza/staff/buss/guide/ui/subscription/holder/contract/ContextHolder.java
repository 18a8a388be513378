package cn.cyroza.staff.buss.guide.ui.subscription.holder.contract;

import android.content.Context;

import cn.cyroza.staff.buss.guide.ui.callback.GuideBaseViewHolder;

/**
 * holderImpl接口
 */
public interface ContextHolder {

    /**
     * 1.事件总线注册事件
     *
     * @param viewHolder
     */
    void addSubscriber(GuideBaseViewHolder<?> viewHolder);

    /**
     * 移除订阅者
     *
     * @param context
     */
    void unsubscribeAll(Context context);
}
