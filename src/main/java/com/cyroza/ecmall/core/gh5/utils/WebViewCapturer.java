/*
 * Saves a snapshot of a WebView as a JPEG in the app's external cache. capture draws the view's
 * drawing cache into a bitmap cropped to the requested aspect ratio, creates a timestamped path
 * under a share folder, writes the image at quality 60 and recycles the bitmap. One instance is
 * shared across the process and keeps the first context it was given. Each path it generates is
 * stored in imagePath, which capture returns.
 */
package com.cyroza.ecmall.core.gh5.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.cyroza.ecmall.core.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WebViewCapturer {

    private Context context;
    private String imagePath;

    private static WebViewCapturer instance;
    private WebViewCapturer() {}

    private WebViewCapturer(Context context) {
        this.context = context;
    }

    /**
     * Creates the single instance lazily; later calls ignore their context argument.
     */
    public static WebViewCapturer getInstance(Context context) {
        if (null == instance)
            instance = new WebViewCapturer(context);
        return instance;
    }

    public String capture(WebView webView, int width, int height) {
        Bitmap bitmap = null;
        try {
            // Any exception from drawing or saving is printed and swallowed, and the finally block
            // recycles the bitmap in either case.
            bitmap = drawWebView(webView, width, height);
            if (null != bitmap) {
                String path = generateImagePath();
                saveJpeg(bitmap, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bitmap)
                    bitmap.recycle();
            } catch (Exception ignored) {
            }
        }
        // Returns the path stored by the most recent generateImagePath call on this instance.
        return this.imagePath;
    }

    private Bitmap drawWebView(WebView webView, int width, int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Asks WebView to draw the whole document instead of only the visible part; the
            // setting applies to all WebViews in the process.
            WebView.enableSlowWholeDocumentDraw();
        }
        // Destroying the old cache first makes getDrawingCache build a fresh bitmap of the current
        // content.
        webView.destroyDrawingCache();
        webView.setDrawingCacheEnabled(true);

        Bitmap cacheBitmap = webView.getDrawingCache();
        // Keeps the full width of the cache and scales the height to the width:height ratio passed
        // in. A 1080 px wide cache with width 375 and height 667 gives 1080*667/375 = 1920 px
        // after integer division. The result must not be taller than the cache bitmap.
        return Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(), (cacheBitmap.getWidth() * height / width));
    }

    public void saveJpeg(Bitmap bitmap, String outPath) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 60;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The JPEG is first compressed into memory and then written in one go; the finally block
        // closes the file even if the write fails.
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(baos.toByteArray());
            Log.d("PIC", "compressAndGenImage--->文件大小：" + baos.size() + "，压缩比例：" + quality);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    public String generateImagePath() {
        // Millisecond timestamps keep file names apart between captures, as in
        // promotion_<millis>.jpg.
        String fileName = "promotion_" + System.currentTimeMillis() + ".jpg";
        String externalCachePath = context.getExternalCacheDir() == null ? null : context.getExternalCacheDir().getAbsolutePath();

        File mediaStorageDir = new File(externalCachePath + "/share/");

        LogUtils.logInfo("info", "=======保存路径===="
                + (mediaStorageDir.getAbsolutePath()));
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File file = new File(mediaStorageDir, fileName);
        return (this.imagePath = file.getAbsolutePath());
    }
}
