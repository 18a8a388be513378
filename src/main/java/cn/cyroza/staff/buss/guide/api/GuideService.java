/*
 * Declares the Retrofit endpoints for product search, category tabs, sort configuration, guide
 * video push, adding a product to a live pool, and adding or cancelling a SKU collect. Each method
 * is a form-encoded POST built from one request object, and returns an unexecuted Call, so nothing
 * is sent until a caller enqueues or executes it. The interface can serve as the Service type
 * argument of an HttpResponse subclass, whose onResponse returns one of these calls.
 */
package cn.cyroza.staff.buss.guide.api;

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

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideService {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL of the instance
     * that creates this service.
     */
    @FormUrlEncoded
    @POST("staffmobile/product/search/queryPrd")
    Call<GuideProductBean> queryProduct(@GObject GuideSearchRequest request);


    @FormUrlEncoded
    @POST("staffmobile/product/search/category")
    Call<GuideTabBean> queryCategory(@GObject GuideTabItemRequest request);


    @FormUrlEncoded
    @POST("staffmobile/product/search/getConfigSort")
    Call<GuideTopTitleBean> getConfigSort(@GObject GuideTopTitleItemRequest request);


    /**
     * 导购视频推送
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/guide/push")
    Call<GuideVideoBean> pushGuideVideo(@GObject GuideVideoRequest request);


    /**
     * This is the only endpoint outside the staffmobile path.
     */
    @FormUrlEncoded
    @POST("live/pool/addProduct")
    Call<GuideZhiBoResponse> addProduct(@GObject GuideZhiBoRequest request);

 /* 收藏*/

 @FormUrlEncoded
 @POST("staffmobile/product/collect/addSkuCollect")
 Call<CollectModelResponse> addSkuCollect(@GObject CollectModelRequest request);

    /* 取消收藏*/

    @FormUrlEncoded
    @POST("staffmobile/product/collect/cancelSkuCollect")
    Call<CollectModelResponse> cancelSkuCollect(@GObject CollectModelRequest request);



}
