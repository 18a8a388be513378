package com.cyroza.mcp.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享图片的解码、缩放、压缩和保存
 */
public class BitmapUtil {

    /** Downloads and decodes the image at url; null when that fails. Not on the main thread. */
    public static Bitmap decodeUrl(String url) {
        InputStream in = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * Decodes the file scaled down by a power of two to about widthMax x heightMax, by at most
     * maxSample.
     */
    public static Bitmap decodeFile(String path, int widthMax, int heightMax, int maxSample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = (int) getScale(widthMax, heightMax, options.outWidth, options.outHeight, maxSample);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The factor by which rawWidth x rawHeight must shrink to fit in widthMax x heightMax, at least 1
     * and at most maxScale.
     */
    public static double getScale(int widthMax, int heightMax, int rawWidth, int rawHeight, int maxScale) {
        if (widthMax <= 0 || heightMax <= 0 || rawWidth <= 0 || rawHeight <= 0) {
            return 1;
        }
        double scale = Math.max((double) rawWidth / widthMax, (double) rawHeight / heightMax);
        return Math.min(Math.max(scale, 1), maxScale);
    }

    /**
     * JPEG bytes of the bitmap, at lower quality until they fit in maxSize bytes (or quality 10).
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxSize, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /** Saves the bitmap as a PNG file in dir; null when that fails. */
    public static File saveBitmapToExternal(Bitmap bitmap, String dir) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }
}
