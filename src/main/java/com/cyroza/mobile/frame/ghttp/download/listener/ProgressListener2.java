package com.cyroza.mobile.frame.ghttp.download.listener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Gets byte progress from ProgressResponseBody and the call outcome from CallbackForwarder.
 */
public interface ProgressListener2 {
    /**
     * 下载进度更新
     *
     * @param totalBytesRead 下载总大小
     * @param contentLength  目标文件总大小
     * @param done 是否下载完成
     */
    void onProgress(long totalBytesRead, long contentLength, boolean done);

    void onResponse(Call call, Response response);

    void onFailure(Call call, IOException e);
}
