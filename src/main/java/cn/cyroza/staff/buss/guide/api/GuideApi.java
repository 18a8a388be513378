package cn.cyroza.staff.buss.guide.api;

import net.Call;
import net.annotation.ApiPath;
import net.annotation.Body;
import net.annotation.FormEncoded;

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

/**
 * Each method only builds a Call. Nothing is sent until it is enqueued. Request fields go
 * form-encoded in the body.
 */
public interface GuideApi {
    @ApiPath("staffmobile/product/search/queryPrd")
    @FormEncoded
    Call<GuideProductBean> queryProducts(@Body GuideSearchRequest request);

    @ApiPath("staffmobile/product/search/category")
    @FormEncoded
    Call<GuideTabBean> queryCategory(@Body GuideTabItemRequest request);

    @ApiPath("staffmobile/product/search/getConfigSort")
    @FormEncoded
    Call<GuideTopTitleBean> getConfigSort(@Body GuideTopTitleItemRequest request);

    @ApiPath("staffmobile/profile/guide/push")
    @FormEncoded
    Call<GuideVideoBean> pushGuideVideo(@Body GuideVideoRequest request);

    /**
     * This path has no staffmobile prefix, unlike the others in this interface.
     */
    @ApiPath("live/pool/addProduct")
    @FormEncoded
    Call<GuideZhiBoResponse> addLiveProduct(@Body GuideZhiBoRequest request);

    /**
     * Adding and cancelling a collect share the same request and response types, so one model
     * serves both.
     */
    @ApiPath("staffmobile/product/collect/addSkuCollect")
    @FormEncoded
    Call<CollectModelResponse> addSkuCollect(@Body CollectModelRequest request);

    @ApiPath("staffmobile/product/collect/cancelSkuCollect")
    @FormEncoded
    Call<CollectModelResponse> cancelSkuCollect(@Body CollectModelRequest request);

}
