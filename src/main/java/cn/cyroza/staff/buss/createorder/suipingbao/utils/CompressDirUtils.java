/*
 * Picks the compress folder under the external cache, or under the internal cache when
 * getExternalCacheDir returns null. The folder is not created here; BitmapUtils.compressBitmap
 * creates it when missing.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.utils;

import android.content.Context;

import java.io.File;

/**
 * @Description Compress Dir
 */
public class CompressDirUtils {

    public static File getCompressDir(Context context) {
        File compressDir = null;
        // If external storage exist
        File externalDir = context.getExternalCacheDir();
        if (externalDir != null) {
            compressDir = new File(externalDir, "compress");
        } else {
            File internalDir = context.getCacheDir();
            compressDir = new File(internalDir, "compress");
        }
        return compressDir;
    }
}
