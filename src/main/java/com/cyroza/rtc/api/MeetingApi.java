/*
 * Declares the Retrofit endpoints for the meeting backend. These cover the room lifecycle (enter,
 * query, invite, refuse, hang up, busy line, call switch), goods cards, system time, user lookup,
 * maximum room size, heartbeat, the beauty template list, a streamed file download and a
 * green-screen query. Most calls POST a MeetingParams body to a path relative to the Retrofit base
 * URL and return Observable<HttpResult<MeetingResp>>. beat returns an untyped HttpResult, and
 * getFeelsList sends no body. With Retrofit's RxJava adapter, a request is made only when the
 * returned Observable is subscribed.
 */
package com.cyroza.rtc.api;

import com.cyroza.rtc.api.bean.GreenScreenParams;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.BeautyInfo;
import com.cyroza.rtc.model.GreenScreenResult;
import com.cyroza.smart.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MeetingApi {
    /**
     * 进入房间
     */
    @POST("room/enterRoom.do")
    Observable<HttpResult<MeetingResp>> enterRoom(@Body MeetingParams params);

    /**
     * 查询房间
     */
    @POST("room/getRoom.do")
    Observable<HttpResult<MeetingResp>> getRoom(@Body MeetingParams params);

    /**
     * 查询群对应的房间
     */
    @POST("room/getRingRoom.do")
    Observable<HttpResult<MeetingResp>> getRingRoom(@Body MeetingParams params);

    /**
     * 临时房间（点对点）
     */
    @POST("room/invite.do")
    Observable<HttpResult<MeetingResp>> invite(@Body MeetingParams params);

    /**
     * 拒绝，取消
     */
    @POST("room/refuse.do")
    Observable<HttpResult<MeetingResp>> refuse(@Body MeetingParams params);

    /**
     * 挂断，退出房间
     */
    @POST("room/hangUp.do")
    Observable<HttpResult<MeetingResp>> hangUp(@Body MeetingParams params);

    /**
     * 忙线中
     */
    @POST("room/busyLine.do")
    Observable<HttpResult<MeetingResp>> busyLine(@Body MeetingParams params);

    /**
     * 点对点，群音视频 切换
     */
    @POST("room/callSwitch.do")
    Observable<HttpResult<MeetingResp>> callSwitch(@Body MeetingParams params);

    /**
     * 发送商品
     */
    @POST("goods/sendGoodsCard.do")
    Observable<HttpResult<MeetingResp>> sendGoodsCard(@Body MeetingParams params);

    /**
     * 获取商品
     */
    @POST("goods/getGoodsCard.do")
    Observable<HttpResult<MeetingResp>> getGoodsCard(@Body MeetingParams params);

    /**
     * 获取系统时间
     */
    @POST("user/getSysTime.do")
    Observable<HttpResult<MeetingResp>> getSysTime(@Body MeetingParams params);

    /**
     * 获取用户
     */
    @POST("user/getUser.do")
    Observable<HttpResult<MeetingResp>> getUser(@Body MeetingParams params);

    /**
     * 获取最大支持的人数
     */
    @POST("room/maxSize.do")
    Observable<HttpResult<MeetingResp>> getMaxSize(@Body MeetingParams params);

    /**
     * 心跳
     */
    @POST("heartbeat/beat.do")
    Observable<HttpResult> beat(@Body MeetingParams params);

    /**
     * 邀请入会
     */
    @POST("room/enterAndInvite.do")
    Observable<HttpResult<MeetingResp>> enterAndInvite(@Body MeetingParams params);

    /**
     * Posts the same MeetingParams body and expects the same MeetingResp wrapper as the room calls
     * above.
     */
    @POST("room/reportStoreId.do")
    Observable<HttpResult<MeetingResp>> reportStoreId(@Body MeetingParams params);

    /**
     * 美颜Feel列表
     */
    @POST("motionTmpl/listMotionTmpl.do")
    Observable<HttpResult<List<BeautyInfo>>> getFeelsList();

    @GET
    @Streaming
    Observable<ResponseBody> downLoadFeels(@Url String url);

    /**
     * This is the only call here that posts GreenScreenParams. Its result is GreenScreenResult
     * directly, not wrapped in HttpResult.
     */
    @POST("open/queryvideobg")
    Observable<GreenScreenResult> getGreenScreenFile(@Body GreenScreenParams greenScreenParams);
}
