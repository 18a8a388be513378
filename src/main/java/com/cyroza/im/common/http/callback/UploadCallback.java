package com.cyroza.im.common.http.callback;

/**
 * Result of HttpRequestApi.uploadFile: progress while sending, then the parsed answer or the error.
 */
public interface UploadCallback<T> {
    void onProgress(long totalSize, long byteCount);

    void onSuccess(T result);

    void onFailure(Exception error);
}
