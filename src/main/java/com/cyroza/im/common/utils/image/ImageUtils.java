package com.cyroza.im.common.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Image file helpers: header reading, scaling and compressing.
 */
public class ImageUtils {

    /**
     * The file's header, or null when the file is no readable image.
     */
    public static BitmapFactory.Options getImageOptions(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return options;
    }

    public static ImageInfo getImageInfo(String filePath) {
        BitmapFactory.Options options = getImageOptions(filePath);
        return options == null ? null : new ImageInfo(options.outWidth, options.outHeight);
    }

    /**
     * Lower-case extension of the path's file name, "" when it has none: "/a/B.GIF" gives "gif".
     */
    public static String getExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The image decoded and scaled down so that its longer edge is at most maxEdge pixels; null
     * when it can't be decoded.
     */
    public static Bitmap getThumbnail(String filePath, int maxEdge) {
        BitmapFactory.Options options = getImageOptions(filePath);
        if (options == null) {
            return null;
        }
        int longEdge = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longEdge / (sampleSize * 2) >= maxEdge) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, decode);
        if (bitmap == null) {
            return null;
        }
        int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (edge <= maxEdge) {
            return bitmap;
        }
        float scale = (float) maxEdge / edge;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Writes the bitmap as JPEG, lowering the quality until it fits in maxKb kilobytes (or the
     * quality reaches 10). Returns false when there is no bitmap or the file can't be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String targetFile, int maxKb) {
        if (bitmap == null || TextUtils.isEmpty(targetFile)) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream file = new FileOutputStream(targetFile)) {
            out.writeTo(file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
