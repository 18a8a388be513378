package com.cyroza.mcp.cache.file;

/**
 * FileCache's memory tier: the platform's LRU cache, which can also tell whether it holds a key
 * without counting a hit or moving the entry.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }

    public boolean contains(K key) {
        return snapshot().containsKey(key);
    }
}
