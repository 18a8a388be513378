package com.cyroza.ecmall.friendcircle.viewmodel;

import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.FriendCircleDetailCommentViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

/**
 * A reply of a dynamic on its detail (no bean of the build carries one yet).
 */
public class FriendCircleDetailCommentViewModel extends RecyclerItemViewModel<FriendCircleDetailCommentViewBean> {

    @Override
    protected void onItemChange(FriendCircleDetailCommentViewBean oldItem, FriendCircleDetailCommentViewBean newItem) {
    }
}
