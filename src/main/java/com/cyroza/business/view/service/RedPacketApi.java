package com.cyroza.business.view.service;

import com.cyroza.business.view.bean.BVRedPacketInfoRequest;
import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.business.view.bean.BVRedPacketListRequest;
import com.cyroza.business.view.bean.BVRedPacketListResponse;
import com.cyroza.business.view.bean.BVRedPacketRequest;
import com.cyroza.business.view.bean.BVRedPacketResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 红包相关的HTTP API接口
 */
public interface RedPacketApi {
    
    /**
     * 领取红包
     */
    @FormUrlEncoded
    @POST("live/room/redPacket/getRedpacket")
    Call<BVRedPacketResponse> getRedPacket(@GObject BVRedPacketRequest request);
    
    /**
     * 查询红包信息
     */
    @FormUrlEncoded
    @POST("live/room/redPacket/queryRedpacketById")
    Call<BVRedPacketInfoResponse> queryRedPacketById(@GObject BVRedPacketInfoRequest request);
    
    /**
     * 查询红包领取记录
     */
    @FormUrlEncoded
    @POST("live/room/redPacket/queryRedpacketRecordPage")
    Call<BVRedPacketListResponse> queryRedPacketRecords(@GObject BVRedPacketListRequest request);
}
