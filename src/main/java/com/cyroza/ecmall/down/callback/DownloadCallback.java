package com.cyroza.ecmall.down.callback;

import com.cyroza.ecmall.down.data.DownloadData;

import java.io.File;

/**
 * Hears a download: its start, progress and end (the file), or its failure; a waiting, paused or
 * cancelled download too.
 */
public interface DownloadCallback {
    void onStart(long loaded, long fileSize, float progress);

    void onProgress(long loaded, long fileSize, float progress);

    void onPause();

    void onCancel();

    void onFinish(File file, DownloadData data);

    void onWait();

    void onError(String message);
}
