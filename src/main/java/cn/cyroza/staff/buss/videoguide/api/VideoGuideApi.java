package cn.cyroza.staff.buss.videoguide.api;

import a.b.e;
import a.b.k;
import a.b.t;
import a.c;

import cn.cyroza.staff.buss.push.bean.request.AnswerRequest;
import cn.cyroza.staff.buss.push.bean.request.GrabOrderRequest;
import cn.cyroza.staff.buss.push.bean.request.HangUpRequest;
import cn.cyroza.staff.buss.push.bean.request.HangUpRequest2;
import cn.cyroza.staff.buss.push.bean.request.RealOrderListRequest;
import cn.cyroza.staff.buss.push.bean.request.SaveVideoInfoRequest;
import cn.cyroza.staff.buss.push.bean.request.VideoGuideListRequest;
import cn.cyroza.staff.buss.push.bean.response.OrderTimeResponse;
import cn.cyroza.staff.buss.push.bean.response.RealVideoResponse;
import cn.cyroza.staff.buss.push.bean.response.VideoGuideListResponse;
import cn.cyroza.staff.buss.videoguide.bean.request.AuthorizeRequest;
import cn.cyroza.staff.buss.videoguide.bean.request.VideoGuidePushRequest;
import cn.cyroza.staff.buss.videoguide.bean.request.VideoGuideRefuseRequest;
import cn.cyroza.staff.buss.videoguide.bean.request.VideoOrderListRequest;
import cn.cyroza.staff.buss.videoguide.bean.request.VideoProductRequest;
import cn.cyroza.staff.buss.videoguide.bean.response.AuthorizeResponse;
import cn.cyroza.staff.buss.videoguide.bean.response.VideoOrderProductResponse;
import cn.cyroza.staff.buss.videoguide.bean.response.VideoProductResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * 视频导购相关api
 */
public interface VideoGuideApi {

    /**
     * 接单
     */
    @e
    @t(a = "/guide/robAction")
    c<MResponse> grabOrder(@k GrabOrderRequest request);

    /***
     * 挂断接口
     */
    @e
    @t(a = "/record/finish")
    c<MResponse> finishRecord(@k HangUpRequest request);

    /***
     * 应答接口
     */
    @e
    @t(a = "facetime/answer")
    c<MResponse> answer(@k AnswerRequest request);

    /**
     * 挂断接口
     */
    @e
    @t(a = "facetime/hangup")
    c<MResponse> hangUpVideo(@k HangUpRequest2 request);

    /**
     * 实时视频列表
     */
    @e
    @t(a = "/guide/orderList")
    c<RealVideoResponse> getRealOrderList(@k RealOrderListRequest request);

    /**
     * 获取抢单时常
     */
    @e
    @t(a = "/record/getTime")
    c<OrderTimeResponse> getOrderTime(@a.b.c(a = "") String recordId);

    /**
     * 视频记录
     */
    @e
    @t(a = "/facetime/recordList")
    c<VideoGuideListResponse> getVideoGuideList(@k VideoGuideListRequest request);

    /**
     * 获取视频商品
     */
    @e
    @t(a = "/staffmobile/profile/guide/getcommodityList")
    c<VideoProductResponse> getVideoProductList(@k VideoProductRequest request);

    /**
     * 获取视频订单
     */
    @e
    @t(a = "/staffmobile/profile/guide/getOrderList")
    c<VideoOrderProductResponse> getVideoOrderList(@k VideoOrderListRequest request);

    /**
     * 保存视频
     */
    @e
    @t(a = "/staffmobile/profile/guide/saveVideo")
    c<MResponse> saveVideoInfo(@k SaveVideoInfoRequest request);

    /**
     * 确认推荐
     */
    @e
    @t(a = "staffmobile/profile/guide/push")
    c<MResponse> pushVideoGuide(@k VideoGuidePushRequest request);

    /**
     * 拒绝接口
     */
    @e
    @t(a = "facetime/refuse")
    c<MResponse> refuseVideoGuide(@k VideoGuideRefuseRequest request);

    /**
     * 获取授权码
     */
    @e
    @t(a = "/staffmobile/profile/accredit/generateAuthToken")
    c<AuthorizeResponse> generateAuthToken(@k AuthorizeRequest request);

    /**
     * 注销授权码
     */
    @e
    @t(a = " /staffmobile/profile/accredit/logOutAuthToken")
    c<MResponse> logOutAuthToken(@a.b.c(a = "") String qrToken);

}
