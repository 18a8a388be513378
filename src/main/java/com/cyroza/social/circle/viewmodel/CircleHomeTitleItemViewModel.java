/*
 * Passes a CircleTitleItemViewBean's title and subtitle text to the row's view and keeps no state
 * of its own.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.viewmodel.viewbean.CircleTitleItemViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

/** A block's title row of the circle tab. */
public class CircleHomeTitleItemViewModel extends RecyclerItemViewModel<CircleTitleItemViewBean> {
    /**
     * Nothing to refresh here: both getters read the current item on each call.
     */
    @Override
    protected void onItemChange(CircleTitleItemViewBean oldItem, CircleTitleItemViewBean item) {
    }

    public String getTitle() {
        return getItem().getTitle();
    }

    public String getContent() {
        return getItem().getContent();
    }
}
