/*
 * Declares the Retrofit endpoints for photo search: one call sends a PhotoBuySearchRequest and
 * yields a PhotoBuySearchResponse, and the other sends a PhotoBuyRecommendRequest and yields a
 * page of recommended goods.
 */
package com.cyroza.photo.photobuy.data;

import com.cyroza.photo.photobuy.data.bean.PhotoBuyRecommendRequest;
import com.cyroza.photo.photobuy.data.bean.PhotoBuyRecommendResponse;
import com.cyroza.photo.photobuy.data.bean.PhotoBuySearchRequest;
import com.cyroza.photo.photobuy.data.bean.PhotoBuySearchResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

import rx.Observable;

public interface PhotoBuyService {
    /**
     * Both calls are form-encoded POSTs whose paths are relative to the base URL of the Retrofit
     * client that builds this interface.
     */
    @FormUrlEncoded
    @POST("product/search/photoBuy.jsp")
    Observable<PhotoBuySearchResponse> searchPhotoBuy(@GObject PhotoBuySearchRequest request);

    @FormUrlEncoded
    @POST("product/search/brandGoodsRecommendList.jsp")
    Observable<PhotoBuyRecommendResponse> fetchRecommend(@GObject PhotoBuyRecommendRequest request);

}
