/*
 * Retrofit interface declaring two form-encoded POST calls whose paths resolve against the shared
 * Retrofit's base URL; each parameter is sent as the form field named in its annotation.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.model;

import com.cyroza.ecmall.zhibobus.linkmicpk.bean.LinkPKUserInfoRes;
import com.cyroza.ecmall.zhibobus.linkmicpk.bean.ZhiBoPKResultRes;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.POST;

public interface LinkPKService {


    /**
     * 获取用户头像和 用户名称
     */
    @POST("live/room/anchor/connectAnchorInfo")
    @FormUrlEncoded
    Call<LinkPKUserInfoRes> requestUserInfo(@GField("anchorUserId") String anchorUserId);

    /**
     * 轮询结束获得pk结果
     */
    @POST("live/room/anchor/pkEndReturnsGiftValue")
    @FormUrlEncoded
    Call<ZhiBoPKResultRes> requestPKFinishResult(@GField("liveRoomId") String liveRoomId);

}
