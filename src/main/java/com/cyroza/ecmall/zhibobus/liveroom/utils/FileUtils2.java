/*
 * Maps a gift animation URL to a folder under gome_anim in the app cache. It unzips an archive of
 * the same name that is already in that cache and wraps the first plain file found as a
 * LiveGiftAnim. The slashed and base names keep their leading slash because getAnimCacheDir
 * returns a path without a trailing separator. isAnimExtracted only tests that the folder exists,
 * so loadGiftAnim deletes a folder that is left without files.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;


import com.cyroza.mobile.frame.gutils.ListUtils;
import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.zhibobus.liveroom.bean.LiveGiftAnim;

import com.cyroza.im.chat.face.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils2 {

    public static void deleteFile(String path) {
        // File.delete returns false instead of throwing, and it removes a directory only when the
        // directory is empty; any exception, such as one from a null path, is dropped.
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
        }
    }

    public static LiveGiftAnim loadGiftAnim(Context context, String animUrl) {
        // A slash and a dot must both appear after index 0, or no name is derived and null is
        // returned.
        if (animUrl.lastIndexOf("/") <= 0 || animUrl.lastIndexOf(".") <= 0) {
            return null;
        }
        String fullName = getSlashedName(animUrl);
        String extraName = getBaseName(animUrl);
        if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(extraName)) {
            return null;
        }
        String giftDirPath = getAnimCacheDir(context);

        // Example: a URL ending in /gifts/rose.zip gives extraName /rose and fullName /rose.zip,
        // so the folder is <cache>/gome_anim/rose and the archive is <cache>/gome_anim/rose.zip.
        String extraPath = giftDirPath + extraName;
        String filePath = giftDirPath + fullName;

        File extraFile = new File(extraPath);
        LiveGiftAnim liveGiftAnim = null;
        if (extraFile.exists() && extraFile.isDirectory()) {
            // An existing folder with no files gives null; it is removed so a later call can extract.
            if (!ListUtils.isEmpty(listFileNames(extraPath))) {// 解压过了
                String animPath = listFileNames(extraPath).get(0);
                File animFile = new File(extraPath + "/" + animPath);
                liveGiftAnim = new LiveGiftAnim(animPath, extraPath, animUrl, animFile);
                return liveGiftAnim;
            }
            deleteFile(extraPath);
        } else {
            // Only an archive path containing .zip can be extracted; other names return null
            // before any folder is made.
            if (filePath.lastIndexOf(".zip") <= 0) {
                return null;
            }
            // 创建目录，不存在文件
            if (!extraFile.mkdirs()) // 创建目录
            {
                return null;
            }
            File zipFile = new File(filePath);
            if (zipFile.exists() && zipFile.isFile()) {// 压缩包已存在，解压文件
                try {
                    // On success the archive is deleted and the first plain file listed becomes
                    // the animation; listFiles gives no order, so with several files the pick is
                    // unspecified.
                    ZipUtils.unzip(filePath, extraPath);
                    if (!ListUtils.isEmpty(listFileNames(extraPath))) {// 解压过了
                        deleteFile(filePath);
                        String animPath = listFileNames(extraPath).get(0);
                        File animFile = new File(extraPath + "/" + animPath);
                        liveGiftAnim = new LiveGiftAnim(animPath, extraPath, animUrl, animFile);
                        return liveGiftAnim;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached when the archive is absent, or when unzip throws or leaves no plain files;
            // deleting the new folder stops isAnimExtracted from reporting it.
            deleteFile(extraPath);
        }

        return liveGiftAnim;
    }

    public static boolean isAnimExtracted(Context context, String animUrl) {
        if (animUrl.lastIndexOf("/") <= 0 || animUrl.lastIndexOf(".") <= 0) {
            return false;
        }
        String fullName = getSlashedName(animUrl);
        String extraName = getBaseName(animUrl);
        if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(extraName)) {
            return false;
        }
        String giftDirPath = getAnimCacheDir(context);

        String extraPath = giftDirPath + extraName;
        File extraFile = new File(extraPath);
        // An existing but empty folder also returns true, because the contents are not checked.
        return extraFile.exists() && extraFile.isDirectory();
    }

    public static String getFileNameFromPath(String path) {
        if (path == null || path.length() <= 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getBaseName(String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            return "";
        }
        // Keeps the leading slash and drops the extension: a/b/gift.zip gives /gift.
        return fileName.substring(fileName.lastIndexOf("/"), fileName.lastIndexOf("."));
    }

    public static String getSlashedName(String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf("/"));
    }


    public static String getAnimCacheDir(Context context) {
        String dir = context.getExternalCacheDir() == null ? context.getCacheDir().getAbsolutePath() :
                context.getExternalCacheDir().getAbsolutePath();
        // Uses the internal cache when the external cache is unavailable; a failed mkdirs is
        // ignored and the path is still returned.
        dir += File.separator + "gome_anim";
        File file = new File(dir);
        if (!file.exists())
            file.mkdirs();
        return file.getAbsolutePath();
    }

    public static String getDianpianLogDir(Context context) {
        String dir = context.getExternalCacheDir() == null ? context.getCacheDir().getAbsolutePath() :
                context.getExternalCacheDir().getAbsolutePath();
        dir += File.separator + "log/zhibo/dianpian/";
        File file = new File(dir);
        if (!file.exists())
            file.mkdirs();
        // getAbsolutePath drops the trailing separator written above, so callers must add one
        // before a file name.
        return file.getAbsolutePath();
    }

    public static List<String> listFileNames(String filePath) {
        List<String> listNames = new ArrayList<>();
        File[] files = new File(filePath).listFiles();
        if (files == null || files.length <= 0) {
            return listNames;
        }
        for (File file : files) {
            // Nested folders are skipped, so a folder holding only subfolders lists as empty.
            if (!file.isDirectory()) {
                listNames.add(file.getName());
            }
        }
        return listNames;
    }
}
