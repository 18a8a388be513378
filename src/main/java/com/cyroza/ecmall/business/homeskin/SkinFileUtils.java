/*
 * File helpers for skins: recursive delete, zip extraction into a directory, and clearing a
 * directory except for one named entry. deleteOthers passes each entry to deleteFile, and
 * deleteFile announces each removed file to the media scanner through the application instance.
 */
package com.cyroza.ecmall.business.homeskin;

import android.content.Intent;
import android.net.Uri;

import com.cyroza.ecmall.core.app.GlobalApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 皮肤/文件 操作
 */
public class SkinFileUtils {

    /**
     * 删除文件
     */
    public static void deleteFile(File f) {
        if (f != null && f.exists()) {
            if (f.isFile()) {
                f.delete();
                // After deleting a regular file, broadcasts a media scan for its URI so that media
                // indexes can drop it.
                GlobalApplication.mDemoApp.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(f)));
            } else {
                // Children are deleted first because File.delete fails on a non-empty directory;
                // if listFiles returns null, the directory itself is left in place.
                File[] childFiles = f.listFiles();
                if (childFiles != null) {
                    for (int i = 0; i < childFiles.length; i++) {
                        deleteFile(childFiles[i]);
                    }
                    f.delete();
                }
            }
        }
    }

    /**
     * 解压文件夹
     * @param secZipFile  压缩文件
     * @param sestDir 目标目录
     * @return 是否解压成功
     */
    public static boolean unzip(String secZipFile, String sestDir) {
        int BUFFER = 2048;
        byte[] data = new byte[BUFFER];
        // Ensures a trailing separator so entry names can be appended directly; an empty sestDir
        // throws here, before the try block.
        if (sestDir.charAt(sestDir.length() - 1) != '/') {
            sestDir = sestDir + File.separator;
        }
        new File(sestDir).mkdirs();
        ZipInputStream zis = null;
        try {
            // Ends with a separator so that a sibling folder such as /data/skin2 does not pass the
            // prefix check meant for /data/skin.
            String destPath = new File(sestDir).getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(secZipFile));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // 跳过解压后会落在目标目录之外的条目
                if (!new File(sestDir + entry.getName()).getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    String name = sestDir + entry.getName();
                    // mkdir creates only the last level; parent folders for file entries are
                    // created below with mkdirs.
                    new File(name).mkdir();
                    continue;
                }
                String outFileName = sestDir + entry.getName();
                // Takes the parent folder from the last '/', since zip entry names use '/' on
                // every platform.
                File dirfile = new File(outFileName.substring(0, outFileName.lastIndexOf('/')));
                if (!dirfile.exists()) {
                    dirfile.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(sestDir + entry.getName());
                try {
                    int count;
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // archive.
                    while ((count = zis.read(data, 0, BUFFER)) != -1) {
                        fos.write(data, 0, count);
                    }
                    zis.closeEntry();
                } finally {
                    fos.close();
                }
            }
            // Reached only after every entry is processed; any exception, including one thrown
            // partway through an entry, returns false and leaves already written files on disk.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * 删除目录下除指定名称外的所有文件
     * @param dirPath 目录路径
     * @param fileName 保留的文件名
     */
    public static void deleteOthers(String dirPath,String fileName) {
        try {
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        // An entry is kept only on an exact name match; both files and folders go
                        // to deleteFile, which recurses into folders.
                        if (file != null && !file.getName().equals(fileName)) {
                            if (file.isFile()) {
                                deleteFile(file);
                            } else {
                                deleteFile(file);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
