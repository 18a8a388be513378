/*
 * Pairs a friend-list screen with its presenter. A single call with no parameters starts the load,
 * and the view toggles a loading dialog and receives FriendListResponse.Friend entries.
 */
package com.cyroza.friend.presenter;

import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

public interface GomeFriendsShippingGuideInterface {
    interface View extends MvpView {

        void showLoadingDialog();

        void updateAdapterData(List<FriendListResponse.Friend> shopStuffBeanList);

        void dismissLoadingDialog();
    }

    interface GomeIFriendsSearchShoppingGuidePresenter {
        void getSearchShoppingGuide();

    }

}
