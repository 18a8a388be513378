/*
 * A ProgressListener2 whose three callbacks do nothing, usable wherever a listener is required but
 * no response, failure or progress handling is wanted.
 */
package com.cyroza.mobile.frame.ghttp.download;

import com.cyroza.mobile.frame.ghttp.download.listener.ProgressListener2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

final class EmptyProgressListener implements ProgressListener2 {

    @Override
    public void onResponse(Call call, Response response) {

    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {

    }
}
