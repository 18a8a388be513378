/*
 * A Retrofit interface declaring two form-encoded POST endpoints: one fetches a product share card
 * from a ProductInfoRequest, the other fetches a share kid from an untyped map.
 */
package com.cyroza.im.chat.chat.product;

import com.cyroza.im.chat.chat.product.request.ProductInfoRequest;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.chat.chat.product.response.ShareKidResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GAnyObject;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ProductInfoApi {

   @FormUrlEncoded
   @POST("product/details/getProductShareCard.jsp")
   Call<ProductInfoResponse> getProductShareCard(@GObject ProductInfoRequest productInfoRequest);

   /**
    * The leading slash makes Retrofit resolve this path from the host root instead of appending it
    * to the base URL's path.
    */
   @POST("/mobile/product/getShareKid.jsp")
   @FormUrlEncoded
   Call<ShareKidResponseBean> getShareKid(@GAnyObject Map map);

}
