/*
 * On each rebind, stores the bean's list of praising users and notifies the layout so the names
 * redraw. Nothing else is kept.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicPraiseViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;

import java.util.List;

/**
 * The names of those who praised a dynamic.
 */
public class FriendCirclePraiseViewModel extends RecyclerItemViewModel<DynamicPraiseViewBean> {
    private List<UserEntity> praiseUsers;

    public List<UserEntity> getPraiseUsers() {
        return praiseUsers;
    }

    @Override
    protected void onItemChange(DynamicPraiseViewBean oldItem, DynamicPraiseViewBean newItem) {
        praiseUsers = newItem.getPraiseUsers();
        notifyChange();
    }
}
