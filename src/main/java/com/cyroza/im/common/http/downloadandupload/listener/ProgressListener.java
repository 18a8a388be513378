package com.cyroza.im.common.http.downloadandupload.listener;

/**
 * Told how many bytes of a body have passed so far, of how many, and whether the body is done.
 */
public interface ProgressListener {
    void onProgress(long bytes, long contentLength, boolean done);
}
