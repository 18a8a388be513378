/*
 * Callback-based contract for gift calls: the gift list, the user's coin balance, sending a gift
 * and committing a gift order. Each method takes a request bean and reports its result through a
 * LoadCallback instead of a return value.
 */
package com.cyroza.business.view.model;

import com.cyroza.business.view.bean.BVGiftCoinRequest;
import com.cyroza.business.view.bean.BVGiftOrderRequest;
import com.cyroza.business.view.bean.BVGiftRequest;
import com.cyroza.business.view.bean.BVSendGiftRequest;
import com.cyroza.business.view.callback.LoadCallback;

public interface BVGiftModel {
    /**
     * 获取礼物列表
     */
    void getGiftList(BVGiftRequest request, LoadCallback listener);

    /**
     * 获取用户虎币
     */
    void getGiftCoin(BVGiftCoinRequest request , LoadCallback callback);

    void sendGift(BVSendGiftRequest request, LoadCallback BVGiftBaseResponseCallback);

    void giftOrder(BVGiftOrderRequest request, LoadCallback callback);

}
