package com.cyroza.ecmall.business.product.api;

import com.cyroza.ecmall.business.product.bean.OrderCommitGuideBody;
import com.cyroza.ecmall.business.product.bean.OrderServiceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The product page's service requests.
 */
public interface ProductApi {

    /** Books a guide's service at a store (the order service dialog's 预约). */
    @POST("product/commitOrderGuide.jsp")
    Call<OrderServiceResponse> commitOrderGuide(@Body OrderCommitGuideBody body);
}
