/*
 * Collects SubscriberHolders as they are built; getContextHolder must then be non-null.
 */
package cn.cyroza.staff.buss.guide.ui.subscribe.holder;

import cn.cyroza.staff.buss.guide.ui.context.SubscriberContext;

public interface SubscriberManager {
    SubscriberContext getContextHolder();
    void addSubscriberHolder(SubscriberHolder<?> holder);
}
