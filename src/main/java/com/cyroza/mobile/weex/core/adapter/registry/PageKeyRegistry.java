/*
 * Process-wide holder for a single PageKeyProvider: the using code sets it once, other code reads
 * it back, and null is returned until a provider is set.
 */
package com.cyroza.mobile.weex.core.adapter.registry;

import com.cyroza.mobile.weex.core.adapter.provider.PageKeyProvider;

public class PageKeyRegistry {
    private static final String TAG = "com.cyroza.mobile.weex.core.a.c.a";
    private static PageKeyRegistry instance;

    private PageKeyProvider keyProvider;

    private PageKeyRegistry() {
    }

    /**
     * Lazily creates the single registry on the first call; every later call returns that same
     * object.
     */
    public static PageKeyRegistry getInstance() {
        if (instance == null) {
            synchronized (PageKeyRegistry.class) {
                if (instance == null) {
                    instance = new PageKeyRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier provider; passing null clears it.
     */
    public void setKeyProvider(PageKeyProvider mKeyProvider) {
        this.keyProvider = mKeyProvider;
    }

    public PageKeyProvider getKeyProvider() {
        return keyProvider;
    }
}
