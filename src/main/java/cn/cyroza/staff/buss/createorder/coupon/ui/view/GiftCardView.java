/*
 * Callback contract for a gift-card screen. Each method receives the result of one step: querying
 * card info, sending or verifying an SMS code, and using or cancelling the card.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.view;

import cn.cyroza.staff.buss.createorder.CreateOrderView;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.QueryGiftCardInfoResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public interface GiftCardView extends CreateOrderView {
    void queryGiftCardInfoCallBack(QueryGiftCardInfoResponse response);

    void sendSmsCallBack(MResponse response);

    void verifySmsCallBack(MResponse response);

    void cancelUseGiftCardCallBack(MResponse response);

    void useGiftCardCallBack(MResponse response);
}
