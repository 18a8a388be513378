package com.cyroza.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The small copies of the pictures a user publishes: each picture shrunk (its longer side at most
 * SMALL_SIDE) and saved as a JPEG in one folder of the app's cache, under its file's name, until
 * the folder is deleted after the publish.
 */
public class PhotoUtils {
    private static final int SMALL_SIDE = 1280;
    private static File imageDir;

    /** Saves the small copy of the picture at this path; false when it can't be read or written. */
    public static boolean saveSmallBitmap(Context context, String path) {
        imageDir = new File(context.getCacheDir(), "small_pictures");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > SMALL_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !(imageDir.isDirectory() || imageDir.mkdirs())) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(getSmallBitmapPath(path))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Where the small copy of the picture at this path is saved. */
    public static String getSmallBitmapPath(String path) {
        return new File(imageDir, new File(path).getName()).getPath();
    }

    /** Deletes the small copies. */
    public static void deleteImageDir() {
        File[] files = imageDir == null ? null : imageDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
