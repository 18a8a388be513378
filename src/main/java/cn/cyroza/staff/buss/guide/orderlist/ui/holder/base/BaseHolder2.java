/*
 * Base for order-list holders that receive events through a subscriber manager and carry a sort
 * type and value; sortType starts as "0" and sortValue as empty until setSortInfo replaces both.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.base;

import android.content.Context;
import android.view.View;

import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberHolder;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;

/**
 * 订单列表用
 */

public abstract class BaseHolder2<T> extends SubscriberHolder<T> {
    public String sortType = "0";
    public String sortValue = "";


    public BaseHolder2(Context context, View itemView, SubscriberManager subscriberManager) {
        super(context, itemView, subscriberManager);
    }

    public BaseHolder2(View itemView, SubscriberManager subscriberManager) {
        super(itemView, subscriberManager);
    }

    /** Where the holder's events go: the class of the screen or fragment that manages it. */
    public Class<?> getEventTarget() {
        return getManagerClass();
    }

    /**
     * Overwrites both fields together; subclasses override this to pass the same pair on to the
     * holders they contain.
     */
    public void setSortInfo(String type, String value){
        sortType = type;
        sortValue = value;
    }

}
