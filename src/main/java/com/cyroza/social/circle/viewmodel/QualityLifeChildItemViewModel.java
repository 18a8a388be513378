/*
 * Presents one goods of a topic from a CircleHotTopicTwoInnerViewBean: its picture, name, price
 * text, and whether it ends its topic's list. A tap posts a GotoProductDetailEvent carrying both
 * the product id and the shop id.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.event.GotoProductDetailEvent;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTopicTwoInnerViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

/** A goods of a topic: its picture, name and price; a tap opens the goods. */
public class QualityLifeChildItemViewModel extends RecyclerItemViewModel<CircleHotTopicTwoInnerViewBean> {
    /**
     * Left empty because every getter reads getItem() when called.
     */
    @Override
    protected void onItemChange(CircleHotTopicTwoInnerViewBean oldItem, CircleHotTopicTwoInnerViewBean item) {
    }

    /**
     * Builds a new GomeDrawee from the current picture address on each call.
     */
    public GomeDrawee getDrawee() {
        return GomeDrawee.newBuilder().setUrl(getItem().getPicUrl()).build();
    }

    public String getProductName() {
        return getItem().getName();
    }

    public String getProductPrice() {
        // Returns the price as the bean's string, with no formatting here.
        return getItem().getPrice();
    }

    /**
     * The bean's builder sets this flag; the view model only passes it on.
     */
    public boolean isLast() {
        return getItem().isLast();
    }

    public OnClickCommand getCommand() {
        // Both ids are read from the current item at tap time.
        return viewId -> postEvent(new GotoProductDetailEvent(getItem().getProductId(), getItem().getShopId()));
    }
}
