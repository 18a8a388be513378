/*
 * Callbacks that hand back the server reply after a blue card is used, cancelled or queried;
 * shared request handling is inherited from CreateOrderCallback.
 */
package cn.cyroza.staff.buss.createorder.coupon.model;

import cn.cyroza.staff.buss.createorder.CreateOrderCallback;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.QueryGiftCardInfoResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * 数据返回回调
 */
public interface IUseGiftCardObserver extends CreateOrderCallback {

    void onUseGiftCardCallBack(MResponse mResponse);

    void onCancelUseGiftCardCallBack(MResponse mResponse);

    void onQueryGiftCardInfoCallBack(QueryGiftCardInfoResponse mResponse);

}
