/*
 * Wraps an in-memory byte array as an OkHttp request body of known length and can report upload
 * progress. With a listener, writeTo routes the bytes through a counting forwarding sink that
 * reports the running total after each write. Without one, the bytes go straight to the given
 * sink.
 */
package cn.cyroza.staff.buss.bill.creposter.model

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink
import java.io.ByteArrayInputStream

class ByteUploadRequestBody(val contentType: MediaType?, val data: ByteArray, val listener: ProgressListener?) : RequestBody() {
    override fun contentType(): MediaType? {
        return contentType
    }

    override fun contentLength(): Long {
        return data.size.toLong()
    }

    override fun writeTo(sink: BufferedSink) {
        var bufferedSink: BufferedSink = sink
        if (listener != null) {
            bufferedSink = Okio.buffer(CountSink(sink))
        }
        bufferedSink.writeAll(Okio.source(ByteArrayInputStream(data)))
        // The flush pushes any bytes still held in the buffered wrapper around CountSink down to
        // the real sink.
        bufferedSink.flush()
    }

    private inner class CountSink(delegate: Sink) : ForwardingSink(delegate) {
        internal var bytesWritten: Long = 0
        internal var contentLength: Long = 0
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // Zero marks the length as not yet fetched, so it is read once on the first write.
            if (contentLength == 0L) {
                //获得contentLength的值，后续不再调用
                contentLength = contentLength()
            }
            bytesWritten += byteCount
            // The done flag is true only once the count reaches the array size; with a 1024-byte
            // array it is true at 1024 of 1024.
            listener?.onProgress(bytesWritten, contentLength, bytesWritten == contentLength)
        }

    }

    companion object {

        @JvmStatic
        fun create(contentType: MediaType?, data: ByteArray, listener: ProgressListener?): RequestBody {
            return ByteUploadRequestBody(contentType, data, listener)
        }
    }

}
