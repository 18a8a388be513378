/*
 * Container that files each added holder in a subscriber group under the context the holder
 * reports, and on release passes the host to the group's unregister.
 */
package cn.cyroza.staff.buss.guide.ui.context.impl;

import android.content.Context;

import cn.cyroza.staff.buss.guide.ui.subscribe.SubscriberGroup;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberHolder;
import cn.cyroza.staff.buss.guide.ui.context.SubscriberContext;

/**
 * <p>Description : 订阅者容器。
 */

public class SubscriberContextImpl implements SubscriberContext {

    private SubscriberGroup holders;

    public SubscriberContextImpl(){
        holders = new SubscriberGroup();
    }

    @Override
    public void addSubscriberHolder(SubscriberHolder<?> holder) {
        // The key comes from the holder's own getContext, not from whoever calls this method.
        holders.register(holder.getContext(),holder);
    }

    @Override
    public void release(Context host){
        holders.unregister(host);
    }

}
