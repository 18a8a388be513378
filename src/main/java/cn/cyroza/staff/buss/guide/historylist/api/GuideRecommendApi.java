/*
 * Retrofit service for the recommendation screens. Each method posts a form-encoded request built
 * from a request bean and returns a Call that does nothing until it is executed or enqueued.
 */
package cn.cyroza.staff.buss.guide.historylist.api;

import cn.cyroza.staff.buss.guide.historylist.bean.GuideCartCountRequst;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideCartCountResponse;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideRecomAddCartRequst;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideRecomAddCartResponse;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendRequest;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideRecommendApi {
    /**
     * Paths resolve against the base URL of the Retrofit instance. The first two go to .jsp
     * endpoints under mobile/order/cart, and the third goes under staffmobile/profile.
     */
    @FormUrlEncoded
    @POST("mobile/order/cart/cartCountQuery.jsp")
    Call<GuideCartCountResponse> queryCartCount(@GObject GuideCartCountRequst requst);

    @FormUrlEncoded
    @POST("mobile/order/cart/cartBatchAdd.jsp")
    Call<GuideRecomAddCartResponse> batchAddCart(@GObject GuideRecomAddCartRequst requst);

    @FormUrlEncoded
    @POST("staffmobile/profile/guide/queryVideoRecommend")
    Call<GuideVideoRecommendResponse> queryVideoRecommend(@GObject GuideVideoRecommendRequest requst);

}
