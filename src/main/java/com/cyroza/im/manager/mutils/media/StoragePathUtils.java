/*
 * Builds the external-storage directory tree for IM files: a fixed app folder under the storage
 * root, then a folder named by the current IM user id, then a dot-prefixed folder for each chat
 * name. A level returns null when its input is empty or the level above is unavailable; otherwise
 * it creates its folder and returns the absolute path ending in a separator.
 */
package com.cyroza.im.manager.mutils.media;

import android.os.Environment;
import android.text.TextUtils;

import com.cyroza.im.cache.AppConfigCache;

import java.io.File;

/**
 * sd卡工具类
 */
public class StoragePathUtils {

    /**
     * @return 是否存在sd卡
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取存储sd卡目录
     */
    public static String getSdcardAppDir() {
        if (!isExternalStorageMounted())
            return null;
        String rootPath = Environment.getExternalStorageDirectory().getPath();
        File dir = new File(rootPath, "GoMeConnect");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 获取用户存储sd卡目录
     */
    public static String getUserDir() {
        // Appending "" turns the id into the folder name; the trailing separator is added again on
        // top of the one getSubDir already returns.
        String dir = getSubDir(AppConfigCache.getInstance().getImUid() +"");
        return dir == null ? null : dir + File.separator;
    }

    public static String getChildDir(String name) {
        if (TextUtils.isEmpty(name))
            return null;
        String parent = getUserDir();
        if (TextUtils.isEmpty(parent))
            return null;
        // The dot prefix hides the chat folder under the usual Unix naming convention, e.g. name
        // "g1" becomes ".g1" inside the user folder.
        File dir = new File(parent, "." + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static String getSubDir(String appName) {
        if (TextUtils.isEmpty(appName))
            return null;
        String parent = StoragePathUtils.getSdcardAppDir();
        if (TextUtils.isEmpty(parent))
            return null;
        File dir = new File(parent, appName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

}
