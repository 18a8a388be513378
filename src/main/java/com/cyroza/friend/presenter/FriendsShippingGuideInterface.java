/*
 * Pairs a search screen with its presenter. The presenter takes a search request with no
 * parameters, and the view shows or hides a loading dialog and receives the resulting list for its
 * adapter.
 */
package com.cyroza.friend.presenter;

import com.cyroza.friend.model.bean.FriendGroupVideoSearchBean;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

public interface FriendsShippingGuideInterface {
    interface View extends MvpView {

        void showLoadingDialog();

        void updateAdapterData(List<FriendGroupVideoSearchBean.GroupVideoSearchBean> shopStuffBeanList);

        void dismissLoadingDialog();
    }

    interface IFriendsSearchShoppingGuidePresenter {
        void getSearchShoppingGuide();

    }

}
