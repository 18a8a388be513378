package com.cyroza.mediaPicker.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 系统裁剪的请求
 */
public class CropIntentUtils {

    /** The file the system crop writes, which the picker reads back. */
    public static final String OUTPUT_NAME = "temp_crop";

    /** Asks the system's crop page to cut source and save it as temp_crop in destinationDirectory. */
    public static Intent buildCropIntent(Uri source, String destinationDirectory) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(destinationDirectory, OUTPUT_NAME)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** The folder that cropped pictures go to, in the app's cache. */
    public static File getCropDir(Context context) {
        File dir = new File(context.getCacheDir(), "crop");
        dir.mkdirs();
        return dir;
    }

    /** The folder that compressed pictures go to before an upload, in the app's cache. */
    public static File getCompressDir(Context context) {
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        return dir;
    }

    /** Deletes a folder with everything in it; nothing for null. */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }
}
