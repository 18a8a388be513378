/*
 * Wraps an OkHttp request body so that each chunk written during upload is counted and reported to
 * a ProgressListener. writeTo sends the wrapped body's output through a counting ForwardingSink.
 * It then flushes, so the final bytes and the last progress call happen before it returns. Content
 * type and length are passed through from the wrapped body unchanged.
 */
package com.cyroza.im.common.http.downloadandupload.model;

import com.cyroza.im.common.http.downloadandupload.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;
    /**
     * Built on the first writeTo call; later calls reuse it, together with the running byte count
     * held inside its counting sink.
     */
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (bufferedSink == null) {
            bufferedSink = Okio.buffer(sink(sink));
        }
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the buffered bytes through the counting sink; without it the tail of the
        // body could stay in the buffer and the final progress callback would not fire.
        bufferedSink.flush();

    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first write and kept. For example, a 1000-byte body
                // written as 600 then 400 bytes reports (600, 1000, false) and then (1000, 1000,
                // true).
                if (contentLength == 0){
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (progressListener != null){
                    progressListener.onProgress(bytesWritten,contentLength,bytesWritten == contentLength);
                }
            }
        };
    }
}
