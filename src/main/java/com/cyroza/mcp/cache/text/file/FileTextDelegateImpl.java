/*
 * Stores each text value in its own file, named from its key, in a folder under the app's cache
 * directory. Reads and writes are synchronized on the instance. After each successful write, trim
 * lists the folder and deletes the oldest files by modification time until both the count limit
 * and the size limit hold again. A failed read gives null, the same as a missing key.
 */
package com.cyroza.mcp.cache.text.file;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * FileTextCache keeping one file a key under the app's cache folder, one folder a name and version.
 */
public class FileTextDelegateImpl implements FileTextCache {

    private final File mDir;
    private final long mMaxSize;
    private final int mMaxCount;

    public FileTextDelegateImpl(Context context, String name, int version, long maxSize, int maxCount) {
        // Raising the version moves to a new, empty folder; files of earlier versions stay where
        // they are.
        this.mDir = new File(context.getCacheDir(), "text_" + name + "_v" + version);
        this.mMaxSize = maxSize;
        this.mMaxCount = maxCount;
        mDir.mkdirs();
    }

    /**
     * URL-safe Base64 keeps the name free of '/'; for example, key "a/b" becomes the file "YS9i".
     */
    private File fileOf(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String name = Base64.encodeToString(bytes, flags);
        // Unpadded Base64 of n bytes has ceil(4n/3) characters, so keys of 192 or more UTF-8 bytes
        // take the digest path, whose name is 43 characters long.
        if (name.length() > 255) {
            // File names are limited to 255 bytes; long keys are stored under a digest of the key.
            name = Base64.encodeToString(sha256(bytes), flags);
        }
        return new File(mDir, name);
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized String getString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // Reads until the buffer is full or the stream ends; if the file shrank meanwhile, only
        // the bytes read are decoded.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void putString(String key, String value) {
        File file = fileOf(key);
        // Opening truncates any old file, so a rewrite replaces the value and makes it the newest
        // file for trim.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Drops a partly written file so it is never read back as a value; trim is skipped.
            file.delete();
            return;
        }
        trim();
    }

    /**
     * Example: limits of 2 files and 100 bytes, files of 60 (oldest), 30 and 20 bytes: the total
     * is 110 and the count is 3, so the 60-byte file goes, leaving 50 bytes in 2 files. A single
     * new file larger than mMaxSize is deleted too.
     */
    private void trim() {
        File[] files = mDir.listFiles();
        if (files == null) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) size += f.length();
        int count = files.length;
        for (int i = 0; i < files.length && (count > mMaxCount || size > mMaxSize); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }

    @Override
    public boolean contains(String key) {
        return fileOf(key).exists();
    }

    @Override
    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files == null) return;
        // Only the files go; the folder stays for later writes.
        for (File f : files) f.delete();
    }

    @Override
    public void remove(String key) {
        // Deleting a key that has no file does nothing.
        fileOf(key).delete();
    }
}
