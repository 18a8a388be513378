package com.cyroza.mcp.cache.file;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * FileCache's helpers: the disk key of a cache key, a bitmap's bytes and plain file copies.
 */
class Util {

    /** The MD5 of the key in hex: a name that the disk cache takes whatever the key holds. */
    static String hashKeyForDisk(String key) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    /** The bitmap compressed in the format at full quality, or null when there is none. */
    static byte[] getByte(Bitmap bitmap, CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    static void write(byte[] bytes, String path) {
        try (OutputStream out = open(path)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            new File(path).delete();
        }
    }

    static void copyFile(InputStream is, String path) {
        try (InputStream in = is; OutputStream out = open(path)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(path).delete();
        }
    }

    static void copyFile(File file, String path) {
        try {
            copyFile(new FileInputStream(file), path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void copyFile(String sourcePath, String destinationPath) {
        copyFile(new File(sourcePath), destinationPath);
    }

    private static OutputStream open(String path) throws IOException {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return new FileOutputStream(path);
    }
}
