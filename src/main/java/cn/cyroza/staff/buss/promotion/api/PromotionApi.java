/*
 * Retrofit service for the order-filling flow. Each method posts a form-encoded request, built
 * from the bean passed with @GObject, to a path relative to the client's base URL. The calls come
 * back unexecuted; the caller runs them and gets the typed response.
 */
package cn.cyroza.staff.buss.promotion.api;

import cn.cyroza.staff.buss.guidelist.bean.ShoppListRequestBean;
import cn.cyroza.staff.buss.promotion.bean.PromParamsBean;
import cn.cyroza.staff.buss.promotion.bean.PromotionBeans;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface PromotionApi {

    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/queryPromInfo")
    Call<PromotionBeans> queryPromInfo (@GObject ShoppListRequestBean requsetBean);

    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/queryGiftList")
    Call<GiftListBean> queryGiftList (@GObject PromParamsBean paramsBean);

    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/selectProm")
    Call<MResponse> selectProm (@GObject ShoppListRequestBean requsetBean);
}
