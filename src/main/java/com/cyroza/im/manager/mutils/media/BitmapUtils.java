package com.cyroza.im.manager.mutils.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, scaling and compressing of the images that image messages send: the thumbnail and the
 * attachment are JPEG files kept under a size limit.
 */
class BitmapUtils {
    /** An image whose long side is this many times its short side counts as a long (large) image. */
    private static final float LARGE_IMAGE_RATIO = 3f;

    /** The image's size only, or null when the file is no image. */
    static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }

    /** The long side divided by the short side (1 for a square image or no image). */
    static float getQualityFactor(String path) {
        BitmapFactory.Options options = decodeBounds(path);
        if (options == null) {
            return 1f;
        }
        return (float) Math.max(options.outWidth, options.outHeight) / Math.min(options.outWidth, options.outHeight);
    }

    static boolean isLargeImage(String path) {
        return getQualityFactor(path) >= LARGE_IMAGE_RATIO;
    }

    /** Decodes the file subsampled by a power of two so that its short side stays near target. */
    static Bitmap decodeSampledBitmap(String path, int target) {
        BitmapFactory.Options options = decodeBounds(path);
        if (options == null) {
            return null;
        }
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= target) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, decode);
    }

    /** Scales the bitmap down, keeping its ratio, to fit within maxWidth by maxHeight. */
    static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Writes the bitmap as JPEG to path, lowering the quality until it is at most maxKb kilobytes
     * (or the quality reaches 10). Returns the file, or null when there is no bitmap or it can't
     * be written.
     */
    static File compressToFile(Bitmap bitmap, String path, int maxKb) {
        if (bitmap == null || path == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
