/*
 * Callback contract for events in a live room. Most methods take a whole CustomMessageData, while
 * the rest take plain values such as counts, toast text, gift image and number strings, or an
 * error type. Each method hands one kind of event to the implementing view.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean;

public interface LiveRoomMessageView {

    void addComment(CustomMessageData customMessageData);

    void refreshShoppingbag(boolean isRecomend, int count);

    /**
     * Two separate int counts arrive together with a boolean flag.
     */
    void showLikeCount(int count, int likeCount, boolean isOk);

    void showToast(String message);

    void showCouponCard(CustomMessageData customMessageData);

    void showFlyingCurtain(String message, int messageType);

    void showFlyingAtView(CustomMessageData customMessageData);

    void showRecomendCard(CustomMessageData customMessageData);

    void getLiveRoomAd(CustomMessageData customMessageData);

    void liveRoomAnimGift(String giftImg, String giftNum);

    void updateCoupon(CustomMessageData customMessageData);

    void showWatchCount(String message);

    void updateShoppingBag(CustomMessageData customMessageData);

    void updateLiveRoomState(CustomMessageData customMessageData);

    /**
     * Reports an error as an int type plus message text, not as a message object.
     */
    void liveRoomError(int type, String message);

    void updateAudienceView(CustomMessageData customMessageData);

    /**
     * Reports whether sending succeeded, passing the red packet bean either way.
     */
    void sendRedPacketResult(boolean success, IMRedPacketBean mBean);

    void getRedPacketResult(CustomMessageData customMessageData);

    void liveRoomFlyGift(CustomMessageData customMessageData);
}
