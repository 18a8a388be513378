/*
 * Callback interface a live-room screen implements; most of its methods receive a single message
 * data object, while the rest take counts, flags, strings or error codes.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;

public interface LiveRoomView {

    void refreshShoppingbag(boolean isRedDot, int size);

    /**
     * Reports an error as a numeric code together with a message string.
     */
    void liveRoomError(int errorcode, String msg);

    void showRecomendCard(CustomMessageData customMessageData);

    void showLikeCount(int likeCount, int increase, boolean isRefresh);

    void updateShoppingBag(CustomMessageData customMessageData);

    /**
     * The watch count arrives as a String, not an int, so the implementer formats or parses it.
     */
    void showWatchCount(String onlineNumIncrement);

    void addComment(CustomMessageData customMessageData);

    void showCouponCard(CustomMessageData customMessageData);

    void updateCoupon(CustomMessageData customMessageData);

    void updateLiveRoomState(CustomMessageData customMessageData);

    void showFlyingCurtain(String msg, int type);

    void showFlyingAtView(CustomMessageData customMessageData);
}
