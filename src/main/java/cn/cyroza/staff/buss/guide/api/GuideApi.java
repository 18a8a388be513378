/*
 * Declares a Retrofit service whose seven methods each send one request object, marked @GObject,
 * as a form-encoded POST to a path relative to the Retrofit base URL. Each returns an unstarted
 * Call whose body is converted into the named response bean; nothing goes over the network until
 * execute or enqueue runs on it.
 */
package cn.cyroza.staff.buss.guide.api;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideTabItemRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideTopTitleItemRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideVideoRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.zhibo.GuideZhiBoRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.zhibo.GuideZhiBoResponse;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.model.CollectModelRequest;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.model.response.CollectModelResponse;

public interface GuideApi {
    @POST("staffmobile/product/search/queryPrd")
    @FormUrlEncoded
    Call<GuideProductBean> queryProducts(@GObject GuideSearchRequest request);

    @POST("staffmobile/product/search/category")
    @FormUrlEncoded
    Call<GuideTabBean> queryCategory(@GObject GuideTabItemRequest request);

    @POST("staffmobile/product/search/getConfigSort")
    @FormUrlEncoded
    Call<GuideTopTitleBean> getConfigSort(@GObject GuideTopTitleItemRequest request);

    @POST("staffmobile/profile/guide/push")
    @FormUrlEncoded
    Call<GuideVideoBean> pushGuideVideo(@GObject GuideVideoRequest request);

    /**
     * Unlike the other paths this one has no staffmobile prefix, so it resolves to a different
     * tree under the same base URL.
     */
    @POST("live/pool/addProduct")
    @FormUrlEncoded
    Call<GuideZhiBoResponse> addLiveProduct(@GObject GuideZhiBoRequest request);

    /**
     * Shares its request and response types with cancelSkuCollect, so one request bean can drive
     * both the add and the cancel call.
     */
    @POST("staffmobile/product/collect/addSkuCollect")
    @FormUrlEncoded
    Call<CollectModelResponse> addSkuCollect(@GObject CollectModelRequest request);

    @POST("staffmobile/product/collect/cancelSkuCollect")
    @FormUrlEncoded
    Call<CollectModelResponse> cancelSkuCollect(@GObject CollectModelRequest request);

}
