/*
 * Declares the two Retrofit endpoints that ContentCollectModel calls: fetching the favorites list
 * and creating a favorite. Both are form-encoded POSTs that take a whole request object through
 * the @GObject parameter. Each returns a Call that the caller enqueues.
 */
package com.cyroza.im.business.collection.http;

import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.collection.http.bean.CollectionListResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ContentCollectService {
    @FormUrlEncoded
    @POST("/mobile/getsFavorite")
    Call<CollectionListResponse> getFavorites(@GObject ContentCollectModel.GetContentCollectRequest request);

    @FormUrlEncoded
    @POST("/mobile/createFavorite")
    Call<AddCollectionResponse> createFavorite(@GObject AddCollectionRequest request);
}
