/*
 * Retrofit declarations for three form-encoded shopping-cart POST endpoints, each taking one
 * request bean and returning its own response bean.
 */
package com.cyroza.ecmall.shopping.shopcart.service;

import com.cyroza.ecmall.shelveswidget.cms.bean.request.CmsUrlRequest;
import com.cyroza.ecmall.shopping.shopcart.bean.GetRecCouponInfoResponse;
import com.cyroza.ecmall.shopping.shopcart.bean.GetRecCouponObjectRequest;
import com.cyroza.ecmall.shopping.shopcart.bean.ShopCartCmsUrlResponse;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GetRecObjInfoResponse;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GetRecObjectRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ShopCartApiService {
    /**
     * This path and the channel one have no leading slash, so Retrofit appends them to the base
     * URL's path.
     */
    @FormUrlEncoded
    @POST("order/cart/cartRecCoupon.jsp")
    Call<GetRecCouponInfoResponse> getRecCoupon(@GObject GetRecCouponObjectRequest param);

    /**
     * The leading slash makes Retrofit replace the base URL's whole path with this one, unlike the
     * two relative paths.
     */
    @FormUrlEncoded
    @POST("/staffmobile/profile/guide/getRecObjInfo")
    Call<GetRecObjInfoResponse> getRecObjInfo(@GObject GetRecObjectRequest param);

    @FormUrlEncoded
    @POST("promotion/promsdata/channelshoppingcart.jsp")
    Call<ShopCartCmsUrlResponse> getChannelCmsUrl(@GObject CmsUrlRequest param);
}
