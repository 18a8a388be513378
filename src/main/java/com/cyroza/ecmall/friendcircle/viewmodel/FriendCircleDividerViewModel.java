/*
 * Holds no state: the divider binds a bean but reads nothing from it, so rebinding changes nothing
 * on screen.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicDividerViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

/**
 * The line between two dynamics of the list.
 */
public class FriendCircleDividerViewModel extends RecyclerItemViewModel<DynamicDividerViewBean> {

    @Override
    protected void onItemChange(DynamicDividerViewBean oldItem, DynamicDividerViewBean newItem) {
    }
}
