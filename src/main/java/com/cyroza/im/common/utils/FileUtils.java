package com.cyroza.im.common.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the IM module.
 */
public class FileUtils {

    /**
     * Deletes the file at path if there is one.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
