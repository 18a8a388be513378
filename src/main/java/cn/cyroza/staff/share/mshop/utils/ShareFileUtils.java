/*
 * Keeps the share screen's files in the share folder, which is Pictures/share or, when that cannot
 * be created, share in the app's cache. saveBitmap writes a bitmap there as JPEG, and
 * downloadImage fetches a link there with one OkHttpClient reused across downloads. Both name
 * their files with the current time and return null on failure.
 */
package cn.cyroza.staff.share.mshop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 分享图片的文件：the share screen's pictures, kept in the device's Pictures folder (share/) so the
 * gallery and the chat app find them.
 */
public class ShareFileUtils {

    /**
     * Created on the first download and reused for all later ones.
     */
    private static OkHttpClient client;

    public static File shareDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share");
        // Falls back to the cache folder only when the public folder is missing and cannot be
        // made.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(context.getCacheDir(), "share");
            dir.mkdirs();
        }
        return dir;
    }

    /** @return the saved file's path, null when it could not be written */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(shareDir(context), "share_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Saves at JPEG quality 100; a false result from compress gives null.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            return null;
        } finally {
            close(out);
        }
    }

    /** Downloads an image into the share folder, on the caller's thread; null when it fails. */
    public static File downloadImage(Context context, String url) {
        if (client == null) {
            client = new OkHttpClient();
        }
        InputStream in = null;
        OutputStream out = null;
        // The link's hash and the current time keep apart the names of different links and of
        // repeated downloads.
        File file = new File(shareDir(context), "share_" + Math.abs(url.hashCode()) + "_" + System.currentTimeMillis() + ".jpg");
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            // A non-success status or a missing body closes the response and gives null.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            // Removes a partly written file.
            file.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Errors on close are ignored, so cleanup never hides the method's own result.
     */
    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }
}
