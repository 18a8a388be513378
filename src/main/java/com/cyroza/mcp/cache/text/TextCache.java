package com.cyroza.mcp.cache.text;

/**
 * 文本缓存 Cache
 */
public interface TextCache {

    /**
     * @param key
     * @return 如果对应的key不存在，则返回null
     */
    String getString(String key);

    /**
     * 仅检测key是否存在，不检测key对应的内容是否为null
     * @param key
     * @return 是否存在
     */
    boolean contains(String key);

    /**
     * 请谨慎调用此方法，每次都会删除所有key
     */
    void clear();

    /**
     * Removes entry for 'key' if it exists.
     */
    void remove(String key);
}
