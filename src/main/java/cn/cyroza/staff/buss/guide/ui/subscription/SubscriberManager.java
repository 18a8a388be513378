/*
 * Keeps a list of view holders registered with the shared GuideEventManager, so that all of them
 * can be unregistered together under one context.
 */
package cn.cyroza.staff.buss.guide.ui.subscription;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.callback.GuideBaseViewHolder;

/**
 * 订阅管理器
 */
public class SubscriberManager {
    /**
     * 所有订阅者的集合
     */
    private List<GuideBaseViewHolder<?>> subscribers = new ArrayList<>();

    /**
     * 注册事件订阅
     *
     * @param subscriberContext
     * @param holder
     */
    public void register(Context subscriberContext, GuideBaseViewHolder<?> holder) {
        GuideEventManager.getInstance().register(subscriberContext, holder);
        // The holder is added only after register returns, so a register that throws leaves the
        // list unchanged. The list allows duplicates, so a holder registered twice is unregistered
        // twice.
        subscribers.add(holder);
    }

    /**
     * 注销所有订阅者
     *
     * @param subscriberContext
     */
    public void unregisterAll(Context subscriberContext) {
        Iterator<GuideBaseViewHolder<?>> iterator = subscribers.iterator();

        while (iterator.hasNext()) {
            GuideEventManager.getInstance().unregister(subscriberContext, iterator.next());
        }
        // Clearing the list after the loop makes a second unregisterAll do nothing.
        subscribers.clear();
    }
}
