/*
 * Keeps two in-memory LRU caches keyed by slot ID, one of ad beans and one of Boolean flags,
 * behind a lazily created shared instance. Callers can drop the entries for a comma-separated list
 * of slot IDs or empty both caches at once, and both operations swallow any exception.
 */
package com.prirora.dalmevan.ad.util;

import android.util.LruCache;

import com.prirora.dalmevan.ad.bean.AdBean;

/**
 * Description: 广告数据和标志的缓存类
 */
public class AdCacheManager {

    private static AdCacheManager instance;
    private String TAG = getClass().getSimpleName();
    //广告数据缓存
    private static LruCache<String, AdBean> beanCache;
    //广告标志
    private static LruCache<String, Boolean> flagCache;

    public static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    public AdCacheManager() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Each cache is capped at one eighth of the VM's maximum heap in bytes. sizeOf weighs an
        // entry by the byte length of its toString(), so the cap counts those string bytes, and a
        // true flag weighs 4.
        int cacheSize = (int) (maxMemory / 8);
        beanCache = new LruCache<String, AdBean>(cacheSize) {
            @Override
            protected int sizeOf(String key, AdBean value) {
                return value.toString().getBytes().length;
            }
        };
        flagCache = new LruCache<String, Boolean>(cacheSize) {
            @Override
            protected int sizeOf(String key, Boolean value) {
                return value.toString().getBytes().length;
            }
        };
    }

    /**
     * 清除以slotid为key的cache
     * @param slotIds 以逗号分隔的广告位ID
     */
    public void removeCache(String slotIds){
        try{
            if(AdUtils.isNotEmpty(slotIds)){
                // IDs are not trimmed, so "a, b" removes the keys "a" and " b"; trailing commas
                // add no empty key.
                String[] idsArray = slotIds.split(",");
                for(int i = 0;i<idsArray.length;i++){
                    beanCache.remove(idsArray[i]);
                    flagCache.remove(idsArray[i]);
                }
            }

        }catch (Exception e){

        }

    }

    /**
     * 清除所有cache
     */
    public void clearCache(){
        try{
            if(beanCache.size()>0){
                beanCache.evictAll();
            }
            if(flagCache.size()>0){
                flagCache.evictAll();
            }
        }catch (Exception e){

        }

    }

}
