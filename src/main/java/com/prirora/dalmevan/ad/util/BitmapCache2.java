/*
 * Serves as the image cache for the ImageLoader. Decoded bitmaps are kept in a memory LruCache
 * limited by byte size, and PNG copies go into a DiskLruCache in the app cache directory's image
 * folder. getBitmap checks memory, then disk keyed by the MD5 of the URL, and copies a decoded
 * disk hit back into memory. putBitmap stores in memory and writes a PNG to disk only when no
 * entry exists for the key. Both caches are static, so each constructor call replaces the caches
 * that earlier instances share.
 */
package com.prirora.dalmevan.ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.prirora.dalmevan.ad.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap cache: memory LruCache backed by a DiskLruCache.
 */
public class BitmapCache2 implements ImageLoader.ImageCache {
    private static LruCache<String, Bitmap> memoryCache;
    private static DiskLruCache diskCache;
    private String TAG = getClass().getSimpleName();

    public BitmapCache2(Context context) {
        // The budget is one eighth of the VM heap limit in bytes; with a 256 MiB limit that is 32
        // MiB.
        int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 8L);
        memoryCache = new LruCache(maxMemory) {

            // A 100x100 ARGB_8888 bitmap has 400 row bytes, so it counts 40,000 bytes against the
            // budget.
            protected int sizeOfBitmap(String s, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }

            // The raw LruCache type gives this callback Object parameters, so it casts and
            // delegates to sizeOfBitmap.
            @Override
            protected int sizeOf(Object o, Object object) {
                return this.sizeOfBitmap((String)o, (Bitmap)object);
            }
        };

        try {
            // On IOException diskCache stays null and only the memory tier is used.
            diskCache = DiskLruCache.open(getDiskCacheDir(context.getApplicationContext(), "image"), getAppVersionCode(context), 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getDiskCacheDir(Context contex, String uniqueName) {
        File cacheDir = contex.getCacheDir();
        if (cacheDir == null) {
            throw new IllegalArgumentException("disk is invalid");
        } else {
            String cachePath = cacheDir.getPath();
            return new File(cachePath + File.separator + uniqueName);
        }
    }

    public int getAppVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public Bitmap getBitmap(String url) {
        if (memoryCache.get(url) != null) {
            AdLog.info(TAG, "从LruCahce获取");
            return memoryCache.get(url);
        }

        if (diskCache == null) {
            return null;
        }

        // A hex key keeps any URL within the characters the disk cache accepts.
        String key = AdUtils.md5(url);

        try {
            DiskLruCache.Snapshot snapshot = null;
            Bitmap bitmap = null;
            snapshot = diskCache.get(key);
            if (snapshot == null) {
                return null;
            }

            if (snapshot != null) {
                InputStream inputStream = snapshot.getInputStream(0);
                // A failed decode yields null, which is returned without touching memory.
                bitmap = BitmapFactory.decodeStream(inputStream);
                snapshot.close();
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                AdLog.info(TAG, "从DiskLruCahce获取" + diskCache.size());
            }

            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {

        memoryCache.put(url, bitmap);

        String key = AdUtils.md5(url);

        if (diskCache == null) {
            return;
        }

        try {
            // An existing entry is kept, so a later bitmap for the same URL replaces only the
            // memory copy.
            DiskLruCache.Snapshot existing = diskCache.get(key);
            if (existing != null) {
                existing.close();
                return;
            }

            DiskLruCache.Editor editor = diskCache.edit(key);

            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);

                // The stream is closed first, and the entry is committed only if compression
                // reported success; otherwise the edit is aborted.
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
                if (compressed) {
                    editor.commit();
                } else {
                    editor.abort();
                }
            }
            diskCache.flush();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
