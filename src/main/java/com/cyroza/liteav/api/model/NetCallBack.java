/*
 * Caller-side results: on-demand video data, a parsed Playback, or an error text.
 */
package com.cyroza.liteav.api.model;

import com.cyroza.liteav.api.bean.VideoResponse;

/**
 * 网络回调
 */

public interface NetCallBack {

    void onSuccess(VideoResponse.VideoData data);// 点播成功回调

    void onPlayback(Playback playback);// 回放成功回调

    void onError(String error);// 错误回调
}
