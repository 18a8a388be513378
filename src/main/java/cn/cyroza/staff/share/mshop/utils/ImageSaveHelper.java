/*
 * Puts share images into the share folder on a background thread: links are downloaded, local
 * files copied. Each saved file is passed to the media scanner so the gallery lists it, and one
 * result is reported on the main thread. saveImages copies the list and runs save() for each index
 * from `from` on. The result is success only when at least one image was in range and none of them
 * failed.
 */
package cn.cyroza.staff.share.mshop.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存分享图片到相册：each image (a link is downloaded, a local file copied) goes into the share
 * folder and is shown to the gallery; the callback comes on the main thread.
 */
public class ImageSaveHelper {

    /**
     * The application context, which the worker thread holds instead of the caller's context.
     */
    private final Context context;
    private final ImageSaveCallback callback;

    public ImageSaveHelper(Context context, ImageSaveCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * Saves images from the index {@code from} on; {@code prefix} and {@code target} name the saved
     * files (prefix_target_n.jpg). Success when every image was saved.
     */
    public void saveImages(final int from, List<String> images, final String prefix, final String target) {
        // A copy of the list, so changes the caller makes after this call do not reach the worker
        // thread; a null list becomes empty.
        final List<String> list = images == null ? new ArrayList<String>() : new ArrayList<>(images);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts false when `from` is at or past the end. For example, with 2 images, from
                // 0 starts true, while from 2 (or an empty list) reports failure.
                boolean ok = from < list.size();
                for (int i = from; i < list.size(); i++) {
                    // The name is prefix (or "share" when empty), target, the time in milliseconds
                    // and the index, for example share_local_<millis>_0.jpg; the index keeps apart
                    // names made in the same millisecond.
                    File file = save(list.get(i), (TextUtils.isEmpty(prefix) ? "share" : prefix) + "_" + target + "_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    // One failed image makes the whole result a failure, but the loop still saves
                    // the rest.
                    if (file == null) {
                        ok = false;
                    } else {
                        // The media scanner makes the saved file show up in the gallery.
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                    }
                }
                final boolean saved = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            callback.onSaveSuccess();
                        } else {
                            callback.onSaveFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private File save(String image, String name) {
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        // A link is downloaded by ShareFileUtils under its own file name, so `name` applies only
        // to copied files.
        if (image.startsWith("http")) {
            return ShareFileUtils.downloadImage(context, image);
        }
        File source = new File(image.startsWith("file://") ? image.substring(7) : image);
        File file = new File(ShareFileUtils.shareDir(context), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            // Removes a partly written copy.
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public interface ImageSaveCallback {
        void onSaveSuccess();

        void onSaveFailed();
    }
}
