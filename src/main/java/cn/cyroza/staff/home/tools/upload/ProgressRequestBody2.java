package cn.cyroza.staff.home.tools.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * Request body that takes its type and length from the wrapped body and, when a listener is set,
 * routes its bytes through a ProgressOutputStream.
 */
class ProgressRequestBody2 extends RequestBody {
    private final RequestBody body;
    private final ProgressListener2 listener;

    ProgressRequestBody2(RequestBody body, ProgressListener2 listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (listener == null) {
            body.writeTo(sink);
        } else {
            // contentLength() is passed as the total, so an unknown length of -1 makes the stream
            // report -1 for every value.
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(new ProgressOutputStream(sink.outputStream(), listener, contentLength())));
            body.writeTo(bufferedSink);
            // Without this flush, bytes still held in the new buffer would not reach the request
            // sink.
            bufferedSink.flush();
        }
    }
}
