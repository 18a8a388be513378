/*
 * Retrofit description of the BaiTiao gateway. Each method posts a signed request bean as the JSON
 * body and parses the reply into its response type.
 */
package com.megvii.gomelivenesslib.gome.services;

import com.megvii.gomelivenesslib.gome.bean.BaiTiaoPayForResponse;
import com.megvii.gomelivenesslib.gome.bean.BaiTiaoRequestBean;
import com.megvii.gomelivenesslib.gome.bean.BaiTiaoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 白条接口：业务由加密内容里的 reqType 区分
 */
public interface BaiTiaoServices {

    /**
     * A relative path, resolved against the base URL the service was built with.
     */
    @POST("gateway")
    Call<BaiTiaoResponse> getOrderFillShippingWeight(@Body BaiTiaoRequestBean body);

    /** 卡面信息给出上传地址时，发到该地址 */
    @POST
    Call<BaiTiaoResponse> getOrderFillShippingWeight(@Url String url, @Body BaiTiaoRequestBean body);

    /**
     * Same gateway path; only the response type differs, adding activityInfo.
     */
    @POST("gateway")
    Call<BaiTiaoPayForResponse> confirmPayment(@Body BaiTiaoRequestBean body);
}
