/*
 * Declares the Retrofit endpoints for the customer-service chat: group session data, agent info,
 * reading and saving one user's message push switch, and the avatar of each speaker. Every method
 * posts its request object as the body and returns a Retrofit Call, so nothing is sent until the
 * caller executes or enqueues it. Two endpoints wrap their payload in IMBaseRep, and the others
 * return their response type directly.
 */
package com.cyroza.im.customerservice.api;

import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.customerservice.list.bean.CustomerServiceGroupInfoReq;
import com.cyroza.im.customerservice.list.bean.CustomerServiceGroupInfoResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchSaveRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchSaveResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceUserInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths are relative, so the Retrofit instance that creates this interface supplies the host. The
 * im-platform-group paths end in .json and the open paths do not.
 */
public interface CustomerServiceApi {
    /**
     * 获取群资料
     */
    @POST("/im-platform-group/session/getByGroupId.json")
    Call<CustomerServiceGroupInfoResponse> getGroupInfo(@Body CustomerServiceGroupInfoReq request);

    /**
     * 获取客服信息
     */
    @POST("/im-platform-group/customer/getCustomerInfo.json")
    Call<IMBaseRep<CustomerServiceInfoResponse>> getCustomerInfo(@Body CustomerServiceInfoRequest request);

    /**
     * 获取某个用户的消息推送状态
     */
    @POST("/open/getMsgSwitch")
    Call<CustomerServiceMesSwitchResponse> getMsgSwitch(@Body CustomerServiceMesSwitchRequest request);

    /**
     * 保存某个用户的消息推送状态
     */
    @POST("/open/updateMsgSwitch")
    Call<CustomerServiceMesSwitchSaveResponse> updateMsgSwitch(@Body CustomerServiceMesSwitchSaveRequest request);

    /**
     *  获取每句发言人的头像列表
     */
    @POST("/im-platform-group/customer/getEveryCustomerAvatar.json")
    Call<IMBaseRep<CustomerServiceUserInfoResponse>> getEveryCustomerAvatar(@Body CustomerServiceUserInfoRequest request);


}
