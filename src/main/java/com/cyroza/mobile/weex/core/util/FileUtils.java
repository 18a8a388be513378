/*
 * Small file helpers that read a whole file into a String, write bytes to a path, delete a
 * directory tree and test whether a path exists; the read and write methods catch their own
 * failures instead of throwing.
 */
package com.cyroza.mobile.weex.core.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static String readFile(String file) {
        try (InputStream is = new FileInputStream(file)) {
            // The buffer is sized from available() and filled by a single read call, and the bytes
            // are decoded with the platform default charset.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure also yields null
        }
        return null;
    }

    public static void writeFile(byte[] data, String file) {
        if (data == null || TextUtils.isEmpty(file)) {
            return;
        }

        try {
            File targetFile = new File(file);
            // Missing parent directories are created first so the stream can open the file; an
            // existing file is overwritten.
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(targetFile)) {
                fos.write(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteRecursively(File f) {
        // Children are deleted depth-first; the first child that fails stops the walk and returns
        // false, leaving the remaining entries and the directory in place.
        if (f.isDirectory()) {
            String childs[] = f.list();
            // list() returns null when the directory cannot be read, and then deleting the
            // directory itself is tried directly.
            if (childs == null) {
                return f.delete();
            }
            for (int i = 0; i < childs.length; i ++) {
                if (!deleteRecursively(new File(f, childs[i]))) {
                    return false;
                }
            }
        }
        return f.delete();
    }

    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            return new File(filePath).exists();
        }
    }
}
