/*
 * Shows a CircleHotTopicTwoViewBean: a background image built from the topic's picture, and the
 * bean's goods list for the view's child rows. A tap on this command posts a GotoTopicDetailEvent
 * with the topic id.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.common.image.Drawee;
import com.cyroza.social.circle.event.GotoTopicDetailEvent;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicTwoInnerViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicTwoViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import java.util.List;

/** A topic with its goods beside its picture; a tap on the picture opens the topic. */
public class QualityLifeItemViewModel extends RecyclerItemViewModel<CircleHotTopicTwoViewBean> {
    /**
     * Left empty because every getter reads getItem() when called.
     */
    @Override
    protected void onItemChange(CircleHotTopicTwoViewBean oldItem, CircleHotTopicTwoViewBean item) {
    }

    /**
     * Builds a new Drawee from the current picture address on each call.
     */
    public Drawee getTopicBg() {
        return Drawee.builder().setUrl(getItem().getPicUrl()).build();
    }

    /**
     * Returns the bean's list as stored. Its elements are CircleHotTopicTwoInnerViewBean, the type
     * that QualityLifeChildItemViewModel binds.
     */
    public List<CircleHotTopicTwoInnerViewBean> getChildItems() {
        return getItem().getProducts();
    }

    public OnClickCommand getCommand() {
        // The topic id is read from the current item at tap time.
        return viewId -> postEvent(new GotoTopicDetailEvent(getItem().getTopicId()));
    }
}
