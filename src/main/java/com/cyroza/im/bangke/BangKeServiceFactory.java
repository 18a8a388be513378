/*
 * Supplies the settings a generic component manager needs for this module: a per-instance map of
 * weak references to use as its cache, a package prefix that doubles as the cache key, and a
 * resource component.
 */
package com.cyroza.im.bangke;

import com.cyroza.im.bangke.imp.BangKeResImpl;
import com.cyroza.imintegration.ComponentManager;
import com.cyroza.imintegration.ResourceMapComponent;
import com.cyroza.imintegration.TaggedComponent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 帮客服务工厂
 */
public class BangKeServiceFactory extends ComponentManager {

    private HashMap<String,WeakReference<TaggedComponent>> refCache = new HashMap<String,WeakReference<TaggedComponent>>();

    @Override
    protected String resolveClassName(String name) {
        // For example, "Chat" resolves to "com.cyroza.im.bangke.imp.ChatImpl".
        return getCacheKey() + name + "Impl";
    }

    @Override
    public ResourceMapComponent getResourceComponent() {
        // A new BangKeResImpl is built on every call; nothing here keeps it.
        return new BangKeResImpl();
    }

    @Override
    protected HashMap<String, WeakReference<TaggedComponent>> getCache() {
        return refCache;
    }

    @Override
    public String getCacheKey() {
        // Ends with a dot so resolveClassName can append the bare component name directly to it.
        return "com.cyroza.im.bangke.imp.";
    }

}
