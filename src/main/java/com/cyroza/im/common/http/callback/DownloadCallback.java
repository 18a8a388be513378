package com.cyroza.im.common.http.callback;

/**
 * Result of HttpRequestApi.downloadFile: progress while reading, then the local path or the error.
 */
public interface DownloadCallback {
    void onProgress(long byteCount, long totalSize);

    void onSuccess(String localFilePath);

    void onFailure(Exception error);
}
