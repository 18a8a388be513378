/*
 * Uses one shared instance, and its calls have a fixed order. setPath comes first, then prepare
 * opens the first audio track and configures a decoder for it. addOnCompleteListener registers the
 * receiver, and start decodes on a new thread and passes the chunk list, or null, to the listener.
 * release frees the decoder and extractor afterwards. path, extractor, codec and listener are
 * fields of that single instance, so every caller shares them.
 */
package com.cyroza.im.chat.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Decodes a voice message's file into PCM chunks (the platform's decoder for its first audio track)
 * on a thread of its own and hands them to the listener: null when the file can't be decoded.
 */
public class AudioDecodeUtil {

    public interface OnCompleteListener {
        void completed(ArrayList<byte[]> pcms);
    }

    /**
     * The only instance. A second user calling setPath or prepare replaces the fields the first
     * user relies on.
     */
    private static final AudioDecodeUtil INSTANCE = new AudioDecodeUtil();

    private String path;
    private MediaExtractor extractor;
    private MediaCodec codec;
    private OnCompleteListener listener;

    public static AudioDecodeUtil getInstance() {
        return INSTANCE;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Opens the file's first audio track and its decoder; on failure start gives null. */
    public void prepare() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            // Only the first track whose MIME type starts with "audio/" is selected. A file with
            // no such track leaves codec null without throwing, and decode then returns null.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    codec = MediaCodec.createDecoderByType(mime);
                    // A null surface, null crypto and flags 0 configure a decoder whose output
                    // comes back in byte buffers.
                    codec.configure(format, null, null, 0);
                    return;
                }
            }
        } catch (Exception e) {
            // Nulling codec after a failure makes decode's null check return null instead of using
            // a half-built decoder.
            if (codec != null) {
                codec.release();
            }
            codec = null;
        }
    }

    public void addOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The listener runs on this new thread, not on the main thread. Work on views inside it
        // must be posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<byte[]> pcms = decode();
                // listener is read only after decoding ends, so a listener set after start but
                // before the end still receives the result.
                if (listener != null) {
                    listener.completed(pcms);
                }
            }
        }).start();
    }

    private ArrayList<byte[]> decode() {
        // This covers two cases: prepare was never called, or it found no audio track or failed.
        if (codec == null) {
            return null;
        }
        try {
            ArrayList<byte[]> pcms = new ArrayList<>();
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    // The timeout is 10000 microseconds, that is 10 ms. When no input buffer is
                    // free, feeding is skipped this round and the loop moves on to draining
                    // output, so input and output alternate instead of blocking.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the track has no more samples. One empty buffer
                        // flagged end-of-stream is queued, and inputDone stops further feeding.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // Each sample keeps the extractor's timestamp, and advance moves to
                            // the next sample for the following round.
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                // Negative results are ignored and the loop simply tries again. These include "try
                // again later" and format or buffer changes.
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    // The copy takes info.size bytes from info.offset. For example, offset 0 and
                    // size 4096 give a 4096-byte chunk that stays valid after the buffer is
                    // released back to the codec.
                    byte[] pcm = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(pcm);
                    // Zero-length outputs, such as a bare end-of-stream buffer, are not added to
                    // the list.
                    if (pcm.length > 0) {
                        pcms.add(pcm);
                    }
                    codec.releaseOutputBuffer(out, false);
                    // The loop ends only on an output carrying end-of-stream, or through an
                    // exception.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return pcms;
                    }
                }
            }
        } catch (Exception e) {
            // On any exception the chunks gathered so far are dropped, and the listener gets null,
            // as if the file could not be decoded.
            return null;
        }
    }

    /**
     * start does not call this; the caller must, after the result arrives. Because both fields are
     * nulled, a second call does nothing.
     */
    public void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
