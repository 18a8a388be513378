/*
 * Turns byte counts into short text with two decimals and a unit, either from a number or from a
 * file on disk.
 */
package com.cyroza.im.chat.function.utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class FileSizeUtils {

    /**
     * Returns the plain string 0, not 0B, for a missing path, a directory or any exception.
     */
    public static String getFileSizeByPath(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    return formatFileSize(file.length());
                }
            } else {
                return "0";
            }
        } catch (Exception e) {
            return "0";
        }
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is special-cased. Other sizes are divided by the largest power of 1024 that does
        // not exceed them, so 1536 gives 1.50KB and 500 gives 500.00B.
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
