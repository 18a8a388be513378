/*
 * Keeps the cache in one private SharedPreferences file for each name and version. Only string
 * values pass through the optional StringInterceptor: in() on every putString made through
 * getEditor, and out() on reads of stored strings. Ints, booleans and string sets are written and
 * read directly. Single removals, clear and the put-and-commit shortcuts write at once with
 * commit; getEditor leaves commit or apply to the caller.
 */
package com.cyroza.mcp.cache.text.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SpTextCache over the system SharedPreferences. Each version has its own file, so raising the
 * version starts from an empty cache.
 */
public class SystemSpDelegateImpl implements SpTextCache {

    private final SharedPreferences mPrefs;
    private final StringInterceptor mInterceptor;

    public SystemSpDelegateImpl(Context context, String name, int version, StringInterceptor interceptor) {
        // For example, name "user" and version 2 use the file "user_v2".
        this.mPrefs = context.getSharedPreferences(name + "_v" + version, Context.MODE_PRIVATE);
        this.mInterceptor = interceptor;
    }

    /**
     * With no interceptor, values go through unchanged in both directions.
     */
    private String in(String key, String value) {
        return mInterceptor == null ? value : mInterceptor.putString(key, value);
    }

    private String out(String key, String value) {
        return mInterceptor == null ? value : mInterceptor.getString(key, value);
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public String getString(String key, String defValue) {
        // Checking first keeps defValue away from the interceptor: only values that were stored
        // reach out().
        if (!mPrefs.contains(key)) {
            return defValue;
        }
        return out(key, mPrefs.getString(key, defValue));
    }

    @Override
    public int getInt(String key, int defValue) {
        // Not intercepted: the stored int is returned as is.
        return mPrefs.getInt(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key) {
        return mPrefs.getStringSet(key, null);
    }

    @Override
    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    @Override
    public void clear() {
        // commit writes synchronously; its result is not returned.
        mPrefs.edit().clear().commit();
    }

    @Override
    public void remove(String key) {
        mPrefs.edit().remove(key).commit();
    }

    @Override
    public SharedPreferences.Editor getEditor() {
        // All calls on the wrapper go to this one underlying editor, so nothing is stored until
        // commit or apply.
        final SharedPreferences.Editor editor = mPrefs.edit();
        return new SharedPreferences.Editor() {
            public SharedPreferences.Editor putString(String key, String value) {
                editor.putString(key, in(key, value));
                // Returning the wrapper, not the inner editor, keeps chained putString calls
                // intercepted.
                return this;
            }

            public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
                editor.putStringSet(key, values);
                return this;
            }

            public SharedPreferences.Editor putInt(String key, int value) {
                editor.putInt(key, value);
                return this;
            }

            public SharedPreferences.Editor putLong(String key, long value) {
                editor.putLong(key, value);
                return this;
            }

            public SharedPreferences.Editor putFloat(String key, float value) {
                editor.putFloat(key, value);
                return this;
            }

            public SharedPreferences.Editor putBoolean(String key, boolean value) {
                editor.putBoolean(key, value);
                return this;
            }

            public SharedPreferences.Editor remove(String key) {
                editor.remove(key);
                return this;
            }

            public SharedPreferences.Editor clear() {
                editor.clear();
                return this;
            }

            public boolean commit() {
                return editor.commit();
            }

            public void apply() {
                editor.apply();
            }
        };
    }

    @Override
    public boolean putStringAndCommit(String... keyValues) {
        // A null or odd-length array throws before anything is written; an empty array just
        // commits no changes.
        if (keyValues == null || keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("keyValues must be key/value pairs");
        }
        // Going through getEditor passes every value to the interceptor; for example,
        // ("a","1","b","2") makes two putString calls and one commit.
        SharedPreferences.Editor editor = getEditor();
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        return editor.commit();
    }

    @Override
    public boolean putIntAndCommit(String key, int value) {
        // Uses the raw editor; ints, booleans and sets never meet the interceptor.
        return mPrefs.edit().putInt(key, value).commit();
    }

    @Override
    public boolean putBooleanAndCommit(String key, boolean value) {
        return mPrefs.edit().putBoolean(key, value).commit();
    }

    @Override
    public boolean putStringSetAndCommit(String key, Set<String> values) {
        return mPrefs.edit().putStringSet(key, values).commit();
    }
}
