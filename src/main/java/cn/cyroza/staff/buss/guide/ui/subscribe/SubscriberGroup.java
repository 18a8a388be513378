/*
 * Keeps every holder this group registers with the shared GuideEventManager under a context, so
 * that one unregister call detaches them all and empties the list.
 */
package cn.cyroza.staff.buss.guide.ui.subscribe;

import android.content.Context;

import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberHolder;

import java.util.ArrayList;
import java.util.List;

public class SubscriberGroup {
    private List<SubscriberHolder<?>> holders = new ArrayList<>();

    public void register(Context context,SubscriberHolder<?> holder){
        GuideEventManager.getInstance().register(context,holder);
        holders.add(holder);
    }

    /**
     * Holders are unregistered in the order they were added, and a holder added twice is
     * unregistered twice; clearing the list afterwards lets the group be reused.
     */
    public void unregister(Context context){
        for (SubscriberHolder<?> holder : holders){
            GuideEventManager.getInstance().unregister(context,holder);
        }
        holders.clear();
    }
}
