/*
 * Picks the external cache directory, or the internal cache when that is null, and returns its
 * compress subfolder without creating it.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.d;

import android.content.Context;

import java.io.File;

public class CompressCacheDir {
    /**
     * 返回压缩过程中缓存图片的文件夹
     */
    public static File getCompressDir(Context context){
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, "compress");
    }
}
