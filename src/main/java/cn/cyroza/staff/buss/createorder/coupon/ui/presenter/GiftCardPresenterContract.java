/*
 * Declares the five gift card and SMS operations a presenter offers the screen. Each returns
 * nothing; results arrive later through the view's callbacks, as GiftCardPresenter does.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.presenter;

import cn.cyroza.staff.buss.createorder.coupon.bean.request.CancelUseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.QueryGiftCardInfoRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.SendSmsRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.UseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.VerifySmsRequest;

public interface GiftCardPresenterContract {
    
    
    void useGiftCard(UseGiftCardRequest useGiftCardRequest);
    
    void cancelUseGiftCard(CancelUseGiftCardRequest cancelUseGiftCardRequest);
    
    void queryGiftCardInfo(QueryGiftCardInfoRequest queryGiftCardInfoRequest);
    
    /**
     * The request objects carry the customer, mobile and source fields that implementers spread
     * into the SMS model calls.
     */
    void sendSms(SendSmsRequest sendSmsRequest);
    
    void verifySms(VerifySmsRequest verifySmsRequest);
    
}
