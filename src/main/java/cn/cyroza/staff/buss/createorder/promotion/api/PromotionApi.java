/*
 * Declares three Retrofit form-encoded POST calls for an order's promotions: query the available
 * ones, submit a selection, and clear the selection. Each returns an RxJava Observable. Query and
 * clear take the same PromotionRequest, while selecting takes CommitPromotionRequest carrying the
 * chosen promotions.
 */
package cn.cyroza.staff.buss.createorder.promotion.api;

import cn.cyroza.staff.buss.createorder.promotion.bean.request.CommitPromotionRequest;
import cn.cyroza.staff.buss.createorder.promotion.bean.request.PromotionRequest;
import cn.cyroza.staff.buss.createorder.promotion.bean.response.PromotionData;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface PromotionApi {
    /**
     * 查询可参与营销活动信息
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/queryPromInfo")
    Observable<PromotionData> queryPromotionInfo(@GObject PromotionRequest promotionRequest);


    /**
     * 选择营销活动
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/selectProm")
    Observable<MResponse> selectPromotion(@GObject CommitPromotionRequest promotionRequest);


    /**
     * 清除选中的营销活动
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/cleanProm")
    Observable<MResponse> cleanPromotion(@GObject PromotionRequest promotionRequest);
}
