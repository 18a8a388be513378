package com.cyroza.ecmall.friendcircle.viewmodel;

import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicDetailDividerViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

/**
 * The line between a dynamic and its praises and replies on its detail.
 */
public class FriendCircleDetailDividerViewModel extends RecyclerItemViewModel<DynamicDetailDividerViewBean> {

    @Override
    protected void onItemChange(DynamicDetailDividerViewBean oldItem, DynamicDetailDividerViewBean newItem) {
    }
}
