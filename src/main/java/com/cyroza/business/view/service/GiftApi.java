/*
 * Declares the live-room gift endpoints: loading the gift list, sending a gift, reading the user's
 * asset balance and committing a gift order at the cashier. Each is a form-encoded POST built from
 * one @GObject request object and returns a Retrofit Call. GoldCoinService builds its proxy of
 * this interface from the shared Retrofit instance.
 */
package com.cyroza.business.view.service;

import com.cyroza.business.view.bean.BVGiftBaseResponse;
import com.cyroza.business.view.bean.BVGiftCoinRequest;
import com.cyroza.business.view.bean.BVGiftCoinResponse;
import com.cyroza.business.view.bean.BVGiftOrderRequest;
import com.cyroza.business.view.bean.BVGiftOrderResponse;
import com.cyroza.business.view.bean.BVGiftRequest;
import com.cyroza.business.view.bean.BVGiftResponse;
import com.cyroza.business.view.bean.BVSendGiftRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GiftApi {

    //获取礼物列表
    @FormUrlEncoded
    @POST("live/room/gift/getList")
    Call<BVGiftResponse> getGiftList(@GObject BVGiftRequest giftRequest);

    //发送礼物
    @FormUrlEncoded
    @POST("live/room/gift/send")
    Call<BVGiftBaseResponse> sendGift(@GObject BVSendGiftRequest giftRequest);

    //获取金币
    @FormUrlEncoded
    @POST("live/room/account/getUserAsset")
    Call<BVGiftCoinResponse> getUserAsset(@GObject BVGiftCoinRequest giftRequest);

    //提交礼物订单
    @FormUrlEncoded
    @POST("cashier/gift/commit.jsp")
    Call<BVGiftOrderResponse> commitGiftOrder(@GObject BVGiftOrderRequest giftRequest);
}
