/*
 * Passes a CircleTopLoopItemViewBean's title, subtitle and list of inner topic beans to the view,
 * reading the bound item on every call.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.viewmodel.viewbean.CircleTopLoopInnerItemViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleTopLoopItemViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

import java.util.List;

/** The daily recommendation row: its title and its topics in a row across. */
public class DailyRecommendItemViewModel extends RecyclerItemViewModel<CircleTopLoopItemViewBean> {
    /**
     * Left empty because every getter reads getItem() when called.
     */
    @Override
    protected void onItemChange(CircleTopLoopItemViewBean oldItem, CircleTopLoopItemViewBean item) {
    }

    public String getTitle() {
        return getItem().getTitle();
    }

    public String getContent() {
        return getItem().getContent();
    }

    /**
     * Returns the bean's own list rather than a copy, so a change to it also changes the bean.
     */
    public List<CircleTopLoopInnerItemViewBean> getItems() {
        return getItem().getItems();
    }
}
