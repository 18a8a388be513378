/*
 * Retrofit declaration of the share-kid lookup, a form-encoded POST taking a raw Map.
 * RecommendAllManager uses it to fill in the request's kid.
 */
package com.cyroza.ecmall.shopping.shopcart.service;

import com.cyroza.ecmall.business.share.bean.ShareKidResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GAnyObject;
import retrofit2.http.POST;

public interface ShareKidService {

    @FormUrlEncoded
    @POST("/mobile/product/getShareKid.jsp")
    Call<ShareKidResponseBean> getShareKid(@GAnyObject Map request);

}
