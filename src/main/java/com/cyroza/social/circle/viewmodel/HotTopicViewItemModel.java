/*
 * Shows one CircleHotTopicOneViewBean as a card: the title over a background image, the author's
 * name and icon, and the hot flag. A tap posts a GotoTopicDetailEvent with the topic id. The
 * background image uses the Drawee builder and the author icon uses GomeDrawee.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.common.image.Drawee;
import com.cyroza.social.circle.event.GotoTopicDetailEvent;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicOneViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

/** A topic shown as a card over its picture, with its author for a hot topic; a tap opens it. */
public class HotTopicViewItemModel extends RecyclerItemViewModel<CircleHotTopicOneViewBean> {
    /**
     * Left empty because every getter reads getItem() when called.
     */
    @Override
    protected void onItemChange(CircleHotTopicOneViewBean oldItem, CircleHotTopicOneViewBean item) {
    }

    public OnClickCommand getCommand() {
        return viewId -> postEvent(new GotoTopicDetailEvent(getItem().getTopicId()));
    }

    /**
     * Builds a new Drawee from the current picture address on each call.
     */
    public Drawee getTopicBkgBrawee() {
        return Drawee.builder().setUrl(getItem().getPicUrl()).build();
    }

    public String getTopicTitle() {
        return getItem().getTitle();
    }

    public String getUserName() {
        return getItem().getUserName();
    }

    public GomeDrawee getUserIconDrawee() {
        return GomeDrawee.newBuilder().setUrl(getItem().getUserIcon()).build();
    }

    /**
     * Passes the bean's flag through; the view decides what to show with it.
     */
    public boolean isHottopic() {
        return getItem().isHottopic();
    }
}
