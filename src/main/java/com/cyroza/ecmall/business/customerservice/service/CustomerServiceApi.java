/*
 * Retrofit service interface with two POST endpoints whose JSON bodies are request beans. Each
 * method returns a Call that the caller must execute or enqueue before any request is sent, and
 * the body is parsed into the matching MResponseV2 subclass.
 */
package com.cyroza.ecmall.business.customerservice.service;

import com.cyroza.ecmall.business.customerservice.bean.request.CustomerServiceConversationRequest;
import com.cyroza.ecmall.business.customerservice.bean.request.VideoGuideServiceRequest;
import com.cyroza.ecmall.business.customerservice.bean.response.CustomerServiceConversationResponse;
import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomerServiceApi {

    /**
     * 获取客服会话id
     */
    @POST("/open/getimsessionid")
    Call<CustomerServiceConversationResponse> getImSession(@Body CustomerServiceConversationRequest request);

    /*视频导购服务*/
    @POST("/open/getstaffbyvideo/v2")
    Call<VideoGuideServiceResponse> getVideoGuideStaff(@Body VideoGuideServiceRequest request);

}
