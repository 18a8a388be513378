package com.cyroza.business.view.service;

import com.cyroza.business.view.bean.BVRewardRes;
import com.cyroza.business.view.bean.BVRewardtReq;
import com.cyroza.business.view.bean.BVVideoEncourageInfoRes;
import com.cyroza.business.view.bean.ExchangeListReq;
import com.cyroza.business.view.bean.ExchangeListRes;
import com.cyroza.business.view.bean.ExchangeReq;
import com.cyroza.business.view.bean.ExchangeRes;
import com.cyroza.business.view.bean.SignInfoRes;
import com.cyroza.business.view.bean.TigerCoinInfoRes;
import com.cyroza.business.view.bean.WorkListRes;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 类说明：金币相关接口
 */
public interface CoinApi {

    //获取视频的广告信息
    @POST("vod/video/getVideoEncourageInfo")
    Call<BVVideoEncourageInfoRes> getVideoEncourageInfo();

    //浏览视频/文章/沙龙中任务的执行
    @FormUrlEncoded
    @POST("content/note/browse/reward")
    Call<BVRewardRes> browseReward(@GObject BVRewardtReq groupReq);

    //兑换列表
    @FormUrlEncoded
    @POST("content/match/coins/exchangeList")
    Call<ExchangeListRes> getExchangeList(@GObject ExchangeListReq groupReq);

    //兑换
    @FormUrlEncoded
    @POST("content/match/coins/exchange")
    Call<ExchangeRes> exchangeCoins(@GObject ExchangeReq groupReq);

    //获取每日签到信息
    @GET("member/activity/goldCoinActivity/sign/getSignInfo.jsp")
    Call<SignInfoRes> getSignInfo(@Query("activityID") String activityID);

    //获取金币值
    @POST("content/match/queryUserAccountInfo")
    Call<TigerCoinInfoRes> getTigerCoinInfo();

    //签到
    @GET("member/activity/goldCoinActivity/sign/doSign.jsp")
    Call<SignInfoRes> doSign(@Query("activityID") String activityID);

    //获取任务列表
    @POST("content/match/getUserRewardGoldConisTask")
    Call<WorkListRes> getWorkList();
}
