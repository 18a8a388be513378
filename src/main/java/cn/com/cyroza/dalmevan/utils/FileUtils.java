package cn.com.cyroza.dalmevan.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the viewed pictures are kept: SDPATH holds the copies the large picture viewer reads,
 * SDPATHASAVE the ones the user saved or forwards, SDPATHVIDEO the downloaded videos. A file name
 * is given with its leading '/'.
 */
public class FileUtils {
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/cyrozastaff/image/cache";
    public static final String SDPATHASAVE = Environment.getExternalStorageDirectory().getPath() + "/cyrozastaff/image/save/";
    public static final String SDPATHVIDEO = Environment.getExternalStorageDirectory().getPath() + "/cyrozastaff/video";

    /** Where the picture at url is kept once downloaded: under SDPATH by the url's file name. */
    public static String getImgPathWithUrl(String url) {
        return SDPATH + url.substring(url.lastIndexOf('/'));
    }

    /** Where the video at url is kept once downloaded: under SDPATHVIDEO by the url's file name. */
    public static String getVideoPathWithUrl(String url) {
        return SDPATHVIDEO + url.substring(url.lastIndexOf('/'));
    }

    public static void delFileWithAbsolutePath(String path) {
        if (path != null && !path.isEmpty()) {
            new File(path).delete();
        }
    }

    /**
     * Saves the picture under SDPATHASAVE and tells handle: what 2 when it is to be forwarded, else
     * what 1 with the saved path as a message; what 0 with the failure's message.
     */
    public static void saveBitmap(Context context, InputStream in, String fileName, Handler handle, boolean isForward) {
        File file = new File(SDPATHASAVE + fileName);
        try {
            write(in, file);
            Message msg = handle.obtainMessage(isForward ? 2 : 1, "图片已保存到" + file.getParent());
            handle.sendMessage(msg);
        } catch (IOException e) {
            handle.sendMessage(handle.obtainMessage(0, "图片保存失败"));
        }
    }

    /** Keeps the picture under SDPATH for the viewer; the listener gets the file's path. */
    public static void saveBitmap(InputStream in, String fileName, SaveFileListener listener) {
        File file = new File(SDPATH + fileName);
        try {
            write(in, file);
            listener.onSaveSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            listener.onSaveFailure(e.getMessage());
        }
    }

    /** Keeps a reply's picture for upload at SDPATH + fileName + ".JPEG" (as its senders read it); false if it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String fileName, Context context) {
        File file = new File(SDPATH + fileName + ".JPEG");
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the kept upload copies (the files beside SDPATH's name). */
    public static void deleteDir() {
        File cache = new File(SDPATH);
        File[] files = cache.getParentFile() == null ? null : cache.getParentFile().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getPath().startsWith(SDPATH)) {
                    file.delete();
                }
            }
        }
    }

    /** The file path of a uri: a plain path or file uri as it is, a content uri from its media row; null if none. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return null;
    }

    private static void write(InputStream in, File file) throws IOException {
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录" + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
