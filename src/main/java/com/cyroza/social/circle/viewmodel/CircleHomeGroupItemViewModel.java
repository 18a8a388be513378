/*
 * Wraps a CircleHotGroupListViewBean for the row and passes its circles, as CircleHotGroupViewBean
 * items, on to the nested list that runs across.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.viewmodel.viewbean.CircleHotGroupListViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotGroupViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

import java.util.List;

/** The row of recommended circles, in a row across. */
public class CircleHomeGroupItemViewModel extends RecyclerItemViewModel<CircleHotGroupListViewBean> {
    @Override
    protected void onItemChange(CircleHotGroupListViewBean oldItem, CircleHotGroupListViewBean item) {
    }

    /**
     * The bean's own list is returned, read again from the current item on each call.
     */
    public List<CircleHotGroupViewBean> getItems() {
        return getItem().getGroups();
    }
}
