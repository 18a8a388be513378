/*
 * Implements ContextHolder by delegating to a SubscriberManager owned by this instance, so
 * unsubscribeAll reaches only the holders added through this same object.
 */
package cn.cyroza.staff.buss.guide.ui.subscription.holder.impl;

import android.content.Context;

import cn.cyroza.staff.buss.guide.ui.subscription.SubscriberManager;
import cn.cyroza.staff.buss.guide.ui.callback.GuideBaseViewHolder;
import cn.cyroza.staff.buss.guide.ui.subscription.holder.contract.ContextHolder;

/**
 *
 * @see cn.cyroza.staff.buss.guide.ui.subscription.holder.contract.ContextHolder
 */
public class ContextHolderImpl implements ContextHolder {
    /**
     * 管理器
     */
    private SubscriberManager manager = new SubscriberManager();

    @Override
    public void addSubscriber(GuideBaseViewHolder<?> viewHolder) {
        // Registration uses the holder's own context, while unregistering uses whichever context
        // the caller passes in.
        manager.register(viewHolder.getContext(), viewHolder);
    }

    @Override
    public void unsubscribeAll(Context context) {
        manager.unregisterAll(context);
    }
}
