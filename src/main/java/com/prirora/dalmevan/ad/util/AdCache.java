/*
 * Keeps ad records in two tiers: an in-memory LruCache holding up to 20 entries keyed by ad id,
 * and a DiskLruCache in the app cache directory keyed by the MD5 of that id, where each entry
 * holds one Java-serialized AdBean. getInstance builds one shared instance. getAd checks memory,
 * then disk, and copies a disk hit back into memory. putAd writes to memory and adds a disk entry
 * only when none exists for the key. If the disk cache fails to open, both methods keep working on
 * memory alone.
 */
package com.prirora.dalmevan.ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.prirora.dalmevan.ad.bean.AdBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * @Description 第二级缓存LRUCache, 第三级文件缓存DiskLruCache
 */
public class AdCache {
    private static AdCache instance;
    private DiskLruCache diskCache;
    private LruCache<String, AdBean> memoryCache;
    public final static String TAG = "c";

    private AdCache(Context context) {
        // There is no sizeOf override, so the limit of 20 counts entries, not bytes.
        memoryCache = new LruCache<String, AdBean>(20) {
        };

        try {

            // Opens the ads_cache folder with one value per entry and a 10 MiB cap. Passing the
            // version code makes the library discard stored entries when the app version changes.
            // On IOException diskCache stays null.
            diskCache = DiskLruCache.open(getDiskCacheDir(context.getApplicationContext(), "ads_cache"), getAppVersionCode(context), 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is created on the first call only; the Context passed to later calls is
     * ignored.
     */
    public static AdCache getInstance(Context context) {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache(context);
                }
            }
        }

        return instance;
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

    /**
     * Falls back to 1 when the package lookup throws.
     */
    public int getAppVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public AdBean getAd(String adid) {
        if (memoryCache.get(adid) != null) {
            AdLog.info(TAG, "从LruCahce获取");
            return memoryCache.get(adid);
        }

        if (diskCache == null) {
            return null;
        }

        // Hashing turns any ad id into a hex string, which fits the key characters the disk cache
        // accepts.
        String key = AdUtils.md5(adid);

        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot == null) {
                return null;
            }

            try {
                InputStream inputStream = snapshot.getInputStream(0);
                ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
                try {
                    Object object = objectInputStream.readObject();
                    // A stored object of another class falls through to the final return null, and
                    // so do I/O and class-loading failures.
                    if (object instanceof AdBean) {
                        AdBean adBean = (AdBean) object;
                        memoryCache.put(adid, adBean);
                        AdLog.info(TAG, "从DiskLruCahce获取" + diskCache.size());
                        return adBean;
                    }
                } finally {
                    objectInputStream.close();
                }
            } finally {
                snapshot.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putAd(String adid, AdBean adBean) {

        // The memory copy is replaced even when the disk step below skips or fails.
        memoryCache.put(adid, adBean);

        String key = AdUtils.md5(adid);

        if (diskCache == null) {
            return;
        }

        try {
            // An existing disk entry is kept, so the disk holds the first AdBean written for an id
            // while memory takes the newest one.
            DiskLruCache.Snapshot existing = diskCache.get(key);
            if (existing != null) {
                existing.close();
                return;
            }

            // edit returns null while another edit of the same key is open, and the disk write is
            // then skipped.
            DiskLruCache.Editor editor = diskCache.edit(key);

            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);

                try {
                    objectOutputStream.writeObject(adBean);
                    editor.commit();
                } catch (IOException e) {
                    editor.abort();
                    e.printStackTrace();
                }
                // Flushing pushes the journal record of this commit or abort to the file.
                diskCache.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
