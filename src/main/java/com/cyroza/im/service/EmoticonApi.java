/*
 * Retrofit endpoints for emoticons: getEmoticons fetches a page by pageNum and pageSize;
 * getEmoticonsByUrl fetches a full URL, which replaces the relative path entirely.
 */
package com.cyroza.im.service;

import com.cyroza.im.chat.face.bean.EmotionsNameBean;
import com.cyroza.im.chat.face.bean.FaceSetListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface EmoticonApi {

    @GET("ext/social/emoticons")
    Call<FaceSetListResponse> getEmoticons(@Query("pageNum") int pageNum,
                                           @Query("pageSize") int pageSize);

    @GET
    Call<EmotionsNameBean> getEmoticonsByUrl(@Url String url);
}
