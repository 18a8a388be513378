/*
 * Callback contract for promotion requests during order creation; it adds select, info and clear
 * results to CreateOrderCallback.
 */
package cn.cyroza.staff.buss.createorder.promotion.model;

import cn.cyroza.staff.buss.createorder.CreateOrderCallback;
import cn.cyroza.staff.buss.createorder.promotion.bean.response.PromotionData;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public interface IPromObserver  extends CreateOrderCallback {
    public void onSelectPromNext(MResponse response);
    /**
     * Only this callback receives the typed PromotionData.
     */
    public void onPromInfoNext(PromotionData response);
    public void onClearPromNext(MResponse response);
}
