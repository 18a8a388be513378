package com.cyroza.im.bangke;

import com.cyroza.im.bangke.imp.BangKeResImpl;
import com.cyroza.imintegration.ResourceComponent;
import com.cyroza.imintegration.ServiceComponent;
import com.cyroza.imintegration.ServiceFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 帮客服务工厂
 */
public class BangKeServiceFactory extends ServiceFactory {

    /**
     * Weak references let unused components be garbage collected. The cache belongs to this
     * factory instance.
     */
    private HashMap<String,WeakReference<ServiceComponent>> refCache = new HashMap<String,WeakReference<ServiceComponent>>();

    @Override
    protected String resolveClassName(String name) {
        // For example, "Chat" resolves to "com.cyroza.im.bangke.imp.ChatImpl".
        return getCacheKey() + name + "Impl";
    }

    @Override
    public ResourceComponent getResourceComponent() {
        return new BangKeResImpl();
    }

    @Override
    protected HashMap<String, WeakReference<ServiceComponent>> getCache() {
        return refCache;
    }

    @Override
    public String getCacheKey() {
        return "com.cyroza.im.bangke.imp.";
    }

}
