package cn.cyroza.staff.buss.videoguide.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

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
    @FormUrlEncoded
    @POST("/guide/robAction")
    Call<MResponse> grabOrder(@GObject GrabOrderRequest request);

    /***
     * 挂断接口
     */
    @FormUrlEncoded
    @POST("/record/finish")
    Call<MResponse> finishRecord(@GObject HangUpRequest request);

    /***
     * 应答接口
     */
    @FormUrlEncoded
    @POST("facetime/answer")
    Call<MResponse> answer(@GObject AnswerRequest request);

    /**
     * 挂断接口
     */
    @FormUrlEncoded
    @POST("facetime/hangup")
    Call<MResponse> hangUpVideo(@GObject HangUpRequest2 request);

    /**
     * 实时视频列表
     */
    @FormUrlEncoded
    @POST("/guide/orderList")
    Call<RealVideoResponse> getRealOrderList(@GObject RealOrderListRequest request);

    /**
     * 获取抢单时常
     */
    @FormUrlEncoded
    @POST("/record/getTime")
    Call<OrderTimeResponse> getOrderTime(@Field("") String recordId);

    /**
     * 视频记录
     */
    @FormUrlEncoded
    @POST("/facetime/recordList")
    Call<VideoGuideListResponse> getVideoGuideList(@GObject VideoGuideListRequest request);

    /**
     * 获取视频商品
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/guide/getcommodityList")
    Call<VideoProductResponse> getVideoProductList(@GObject VideoProductRequest request);

    /**
     * 获取视频订单
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/guide/getOrderList")
    Call<VideoOrderProductResponse> getVideoOrderList(@GObject VideoOrderListRequest request);

    /**
     * 保存视频
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/guide/saveVideo")
    Call<MResponse> saveVideoInfo(@GObject SaveVideoInfoRequest request);

    /**
     * 确认推荐
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/guide/push")
    Call<MResponse> pushVideoGuide(@GObject VideoGuidePushRequest request);

    /**
     * 拒绝接口
     */
    @FormUrlEncoded
    @POST("facetime/refuse")
    Call<MResponse> refuseVideoGuide(@GObject VideoGuideRefuseRequest request);

    /**
     * 获取授权码
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/accredit/generateAuthToken")
    Call<AuthorizeResponse> generateAuthToken(@GObject AuthorizeRequest request);

    /**
     * 注销授权码
     */
    @FormUrlEncoded
    @POST(" /staffmobile/profile/accredit/logOutAuthToken")
    Call<MResponse> logOutAuthToken(@Field("") String qrToken);

}
