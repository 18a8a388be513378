/*
 * Resolves a playable address for a video id and reports it through a NetCallBack. loadVideo takes
 * one of three paths. A hit in the global hostMap (a title and address pair) is answered at once.
 * With no Retrofit instance it falls back to loadFromServer, which hands a built play URL to
 * Playback. Otherwise it posts through VideoApi and stores each successful result in hostMap, so
 * the next load of that id is a hit. The Retrofit instance is read from SuperPlayerGlobalConfig
 * once, at construction.
 */
package com.cyroza.liteav.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.liteav.api.bean.VideoInfoRequest;
import com.cyroza.liteav.api.bean.VideoResponse;
import com.cyroza.liteav.api.config.SslSocketHelper;
import com.cyroza.liteav.api.config.VideoApi;
import com.cyroza.liteav.api.model.NetCallBack;
import com.cyroza.liteav.api.model.Playback;
import com.cyroza.liteav.play.SuperPlayerGlobalConfig;
import com.cyroza.liteav.play.SuperPlayerView;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.GRetrofit;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 数据加载实现类，支持同个视频的点击播放缓存，缓存命中时不再API请求数据
 * Note:使用时务必设置retrofit
 */

public class VideoLoaderImpl implements VideoLoader {

    private Retrofit retrofit;
    private SuperPlayerView superPlayerView;
    private NetCallBack callback;
    private Context context;
    /**
     * This constructor sets only the context and leaves the player, callback, Playback and
     * Retrofit null.
     */
    private VideoLoaderImpl(Context context){
        this.context=context;
    }
    public VideoLoaderImpl(SuperPlayerView player, NetCallBack callback) {
        if (player == null) {
            throw new NullPointerException("superPlayerView is null");
        }
        this.context = player.getContext();
        superPlayerView = player;
        this.callback = callback;
        // playback is declared further down without an initializer, so this assignment is not
        // overwritten by field initialization.
        playback = new Playback();

        // When this is null, every load that misses the cache goes through loadFromServer instead
        // of Retrofit.
        this.retrofit = SuperPlayerGlobalConfig.getInstance().getRetrofit();
        if (retrofit == null) {
            Log.e("SuperPlayer", "videoPlayer mast init retrofit,set it");
        }
    }

    private Playback playback;

    private void loadFromServer(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        superPlayerView.startLoadingAnimation();
        // Locale.US keeps formatting stable across device locales. For id "abc" the result is the
        // environment's base address followed by /video/play?video_id=abc.
        String url = String.format(Locale.US, SslSocketHelper.getPlayUrlFormat(), videoId);
        if (playback != null) {
            playback.setNetCallBack(callback);
            playback.pushToUrlServer(0, url);
        }
    }

    @Override
    public void loadVideo(final String videoId, final String code) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        // A cache hit needs exactly two entries and a non-empty address in the second; the title
        // may be null. The callback fires synchronously on the calling thread.
        String[] args = SuperPlayerGlobalConfig.getInstance().hostMap.get(videoId);
        if (args != null && args.length == 2 && !TextUtils.isEmpty(args[1])) {
            superPlayerView.startLoadingAnimation();
            VideoResponse.VideoData data = new VideoResponse.VideoData();
            data.setTitle(args[0]);
            data.setPlayAdress(args[1]);
            if (callback != null) {
                callback.onSuccess(data);
            }
        } else if (retrofit == null) {
            loadFromServer(videoId);
        } else {
            superPlayerView.startLoadingAnimation();
            VideoApi api = GRetrofit.create(retrofit, VideoApi.class);
            // If create returns null, no request is sent and no callback fires.
            if (api != null) {
                Call<VideoResponse> videoResponseCall = api.playVideo(new VideoInfoRequest(videoId, code));
                videoResponseCall.enqueue(new retrofit2.Callback<VideoResponse>() {
                    @Override
                    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                        // A reply counts as failed when the body or its data is null, or when
                        // isSuccess is anything but exactly "Y" (null included). The server's msg
                        // is used when it is non-empty, otherwise a fixed retry message.
                        if (response.body() == null || response.body().getData() == null || !"Y".equals(response.body().isSuccess)) {
                            if (callback == null) return;
                            if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                                callback.onError(response.body().msg);
                                return;
                            }else {
                                callback.onError("加载视频失败，请重试");
                            }
                            return;
                        }

                        if (callback != null) {
                            VideoResponse.VideoData data = response.body().getData();
                            if (data != null) {
                                // The cache entry is written only inside the callback check, so
                                // without a callback nothing is cached.
                                SuperPlayerGlobalConfig.getInstance().hostMap.put(videoId, new String[]{data.getTitle(), data.getPlayAdress()});
                            }
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoResponse> call, Throwable t) {
                        if (callback != null) {
                            // The throwable's message can be null and is passed through unchanged.
                            callback.onError(t.getMessage());
                        }
                    }
                });
            }
        }
    }
}
