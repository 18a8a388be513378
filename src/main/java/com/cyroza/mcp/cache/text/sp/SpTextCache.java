/*
 * A TextCache over SharedPreferences, adding typed reads with defaults, an editor for batched
 * writes, and put-and-commit shortcuts. Strings can pass through a StringInterceptor on the way in
 * and out.
 */
package com.cyroza.mcp.cache.text.sp;

import android.content.SharedPreferences;

import com.cyroza.mcp.cache.text.TextCache;

import java.util.Set;

/**
 * 基于SharedPreferences的文本缓存
 */
public interface SpTextCache extends TextCache {

    /**
     * 读写字符串时的拦截器，例如对部分key加解密。
     */
    interface StringInterceptor {
        /** @return 读出后交给调用者的值 */
        String getString(String key, String value);

        /** @return 实际写入的值 */
        String putString(String key, String value);
    }

    /**
     * Gives defValue when the key is missing.
     */
    String getString(String key, String defValue);

    int getInt(String key, int defValue);

    boolean getBoolean(String key, boolean defValue);

    /** @return 不存在时返回null */
    Set<String> getStringSet(String key);

    /**
     * 编辑器的putString同样经过拦截器；修改需调用者commit/apply。
     */
    SharedPreferences.Editor getEditor();

    /**
     * @param keyValues key1, value1, key2, value2 ... 成对出现
     */
    boolean putStringAndCommit(String... keyValues);

    /**
     * Returns the result of commit, so false means the write did not persist.
     */
    boolean putIntAndCommit(String key, int value);

    boolean putBooleanAndCommit(String key, boolean value);

    boolean putStringSetAndCommit(String key, Set<String> values);
}
