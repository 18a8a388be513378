/*
 * Retrofit interface: a form-encoded POST to vod/video/play, resolved against the Retrofit base
 * URL, carrying a GObject-annotated VideoInfoRequest and returning VideoResponse.
 */
package com.cyroza.liteav.api.config;

import com.cyroza.liteav.api.bean.VideoInfoRequest;
import com.cyroza.liteav.api.bean.VideoResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 核心服务接口
 */

public interface VideoApi {

    @POST("vod/video/play")
    @FormUrlEncoded
    Call<VideoResponse> playVideo(@GObject VideoInfoRequest videoInfo);
}
