/*
 * Loads a friend list for the current user and hands non-empty results to the view. The user id
 * and channel id are read from CommonConfig once, when the presenter is constructed. They are
 * reused on every request, together with a first argument of 0L and a request type of 2. Errors
 * and failures only close the loading dialog.
 */
package com.cyroza.friend.presenter;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.friend.model.GomeFriendsSearchShoppingGuideMode;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

public class GomeFriendsShippingGuidePresenter extends BasePresenter<GomeFriendsShippingGuideInterface.View> implements GomeFriendsShippingGuideInterface.GomeIFriendsSearchShoppingGuidePresenter {
    private GomeFriendsShippingGuideInterface.View view;
    private GomeFriendsSearchShoppingGuideMode model;
    final String userIdText = CommonConfig.getUserId();
    /**
     * Parsed during construction, so a user id that is null or not a decimal number makes the
     * constructor throw NumberFormatException.
     */
    final long userId = Long.parseLong(userIdText);
    final int channelId = CommonConfig.getIntConfig();
    int requestType=2;

    public GomeFriendsShippingGuidePresenter(GomeFriendsShippingGuideInterface.View view) {
        this.view = view;
        model = new GomeFriendsSearchShoppingGuideMode();
    }

    @Override
    public void getSearchShoppingGuide() {
        getView().showLoadingDialog();
        model.requestSearchShoppingGuide(friendListCallback, 0L, userId, channelId, requestType);
    }

    private ResultSubscriber<FriendListResponse.FriendList> friendListCallback = new ResultSubscriber<FriendListResponse.FriendList>() {
        @Override
        public void onError(int i, String s) {
            if (isViewAttached()) {
                getView().dismissLoadingDialog();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (isViewAttached()) {
                getView().dismissLoadingDialog();
            }
        }

        @Override
        public void onSuccess(FriendListResponse.FriendList bean) {
            getView().dismissLoadingDialog();
            // friendships is passed on only when it is non-empty, so an empty reply keeps the
            // previous list on screen.
            List<FriendListResponse.Friend> shopStuffBeanList = bean.friendships;
            if (!ListUtils.isEmpty(shopStuffBeanList)) {
                getView().updateAdapterData(shopStuffBeanList);
            }
        }

    };

}
