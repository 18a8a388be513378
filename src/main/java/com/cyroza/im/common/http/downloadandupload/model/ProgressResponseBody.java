/*
 * Wraps an OkHttp response body so that reading it during a download reports the cumulative byte
 * count to a ProgressListener. source() wraps the underlying source in a counting ForwardingSource
 * on first use and caches the buffered result. Every caller therefore shares one stream and one
 * running total.
 */
package com.cyroza.im.common.http.downloadandupload.model;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final com.cyroza.im.common.http.downloadandupload.listener.ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, com.cyroza.im.common.http.downloadandupload.listener.ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer source, long byteCount) throws IOException {
                // A return of -1 marks the end of the stream: it adds nothing to the total and is
                // the only case reported as done. The length passed on is whatever the wrapped
                // body reports, which OkHttp gives as -1 when it is unknown.
                long bytesRead = super.read(source, byteCount);
                totalBytesRead += bytesRead != -1L ? bytesRead : 0;
                if (progressListener != null) {
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1L);
                }
                return bytesRead;
            }
        };
    }
}
