/*
 * Presents one CircleTopLoopInnerItemViewBean: its name, an image request built from its picture
 * address, and a tap that posts a GotoTopicDetailEvent with the topic id.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.event.GotoTopicDetailEvent;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTopLoopInnerItemViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

/** A topic of the daily recommendation: its picture and name; a tap opens it. */
public class DailyChildItemViewModel extends RecyclerItemViewModel<CircleTopLoopInnerItemViewBean> {
    /**
     * Left empty because every getter reads getItem() when called.
     */
    @Override
    protected void onItemChange(CircleTopLoopInnerItemViewBean oldItem, CircleTopLoopInnerItemViewBean item) {
    }

    public String getName() {
        return getItem().getName();
    }

    /**
     * Builds a new GomeDrawee from the current item's picture address on each call.
     */
    public GomeDrawee getDrawee() {
        return GomeDrawee.newBuilder().setUrl(getItem().getPicUrl()).build();
    }

    public OnClickCommand getCommand() {
        // The topic id is read when the tap happens, so it follows the item bound at that moment.
        return viewId -> postEvent(new GotoTopicDetailEvent(getItem().getTopicId()));
    }
}
