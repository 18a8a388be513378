package com.cyroza.ecmall.business.share.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a GIF from a stream and hands out its frames, on top of Glide's GIF decoder. read returns
 * 0 for a GIF, 1 when the bytes are not a GIF, 2 when the stream cannot be read.
 */
public class GifDecoder {

    private final StandardGifDecoder decoder = new StandardGifDecoder(new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    });

    public int read(InputStream is, int contentLength) throws IOException {
        return decoder.read(is, contentLength);
    }

    public void advance() {
        decoder.advance();
    }

    public Bitmap getNextFrame() {
        return decoder.getNextFrame();
    }
}
