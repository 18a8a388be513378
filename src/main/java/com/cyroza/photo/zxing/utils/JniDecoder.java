package com.cyroza.photo.zxing.utils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

/**
 * The second decoder the scan page tries on a frame the first one could not read: the viewfinder's
 * part of the frame, with the local-threshold binarizer, then with the global one as fallback.
 */
public final class JniDecoder {

    private JniDecoder() {
    }

    /** A grey frame and the rectangle to read from it. */
    public static final class DecodeInput {
        final byte[] data;
        final int width;
        final int height;
        final int left;
        final int top;
        final int cropWidth;
        final int cropHeight;

        public DecodeInput(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.left = Math.max(0, Math.min(left, width - 1));
            this.top = Math.max(0, Math.min(top, height - 1));
            this.cropWidth = Math.min(cropWidth, width - this.left);
            this.cropHeight = Math.min(cropHeight, height - this.top);
        }

        PlanarYUVLuminanceSource source() {
            return new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
        }
    }

    /** @return null when no code was found */
    public static Result decode(DecodeInput input) {
        return read(new BinaryBitmap(new HybridBinarizer(input.source())));
    }

    /** @return null when no code was found */
    public static Result decodeFallback(DecodeInput input) {
        return read(new BinaryBitmap(new GlobalHistogramBinarizer(input.source())));
    }

    private static Result read(BinaryBitmap bitmap) {
        try {
            return new MultiFormatReader().decode(bitmap);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
