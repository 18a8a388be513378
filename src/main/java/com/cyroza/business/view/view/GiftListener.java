/*
 * Callback contract for gift requests, with success callbacks for gift, gift-coin and gift-order
 * data, a completion signal, and failure callbacks carrying an exception text, an error code, a
 * method name, or a code with message.
 */
package com.cyroza.business.view.view;

import com.cyroza.business.view.bean.BVGiftCoinResponse;
import com.cyroza.business.view.bean.BVGiftOrderResponse;
import com.cyroza.business.view.bean.BVGiftResponse;

public interface GiftListener {

    void onGiftLoaded(BVGiftResponse.BVGiftBean rewardData);

    void onGiftFailed(String exception);

    void onGiftCompleted();

    void onGiftCoinLoaded(BVGiftCoinResponse.BVGiftCoinBean rewardData);

    void onGiftOrderLoaded(BVGiftOrderResponse rewardData);

    void onGiftOrderFailed(String errcode);

    void onGiftError(String method, String exception);

    void onGiftRequestFailed(String code, String msg);
}
