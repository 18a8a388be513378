/*
 * Wraps a CircleHotTalentListViewBean for the row and passes its users, as CircleHotTalentViewBean
 * items, on to the nested list that runs across.
 */
package com.cyroza.social.circle.viewmodel;

import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTalentListViewBean;
import com.cyroza.social.circle.viewmodel.viewbean.CircleHotTalentViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

import java.util.List;

/** The row of recommended users, in a row across. */
public class CircleHomeHotTalentItemViewModel extends RecyclerItemViewModel<CircleHotTalentListViewBean> {
    @Override
    protected void onItemChange(CircleHotTalentListViewBean oldItem, CircleHotTalentListViewBean item) {
    }

    public List<CircleHotTalentViewBean> getItems() {
        // The bean's own list is returned, read again from the current item on each call.
        return getItem().getTalents();
    }
}
