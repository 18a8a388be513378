package com.cyroza.ecmall.friendcircle.viewmodel;

import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.FriendCircleDetailPraiseViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

/**
 * The praises of a dynamic on its detail (no bean of the build carries them yet).
 */
public class FriendCircleDetailPraiseViewModel extends RecyclerItemViewModel<FriendCircleDetailPraiseViewBean> {

    @Override
    protected void onItemChange(FriendCircleDetailPraiseViewBean oldItem, FriendCircleDetailPraiseViewBean newItem) {
    }
}
