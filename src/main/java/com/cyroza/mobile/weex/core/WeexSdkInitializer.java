/*
 * Sets up the Weex SDK for an Android app. A fluent config object collects adapters, modules and
 * components, fills a default for each adapter left unset, and builds the SDK's InitConfig. init
 * stores the application and its manifest-declared SDK version in static fields, initializes the
 * engine with that config, registers the collected modules and components, then initializes Fresco
 * if it is not yet running. The page key provider is not held by the config but set on the shared
 * PageKeyRegistry singleton, so it is global to every caller.
 */
package com.cyroza.mobile.weex.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.cyroza.mobile.weex.core.adapter.DefaultImgLoaderAdapter;
import com.cyroza.mobile.weex.core.adapter.DefaultHttpAdapter;
import com.cyroza.mobile.weex.core.adapter.JsExceptionLogger;
import com.cyroza.mobile.weex.core.adapter.provider.PageKeyProvider;
import com.cyroza.mobile.weex.core.adapter.registry.PageKeyRegistry;
import com.cyroza.mobile.weex.core.adapter.cache.CachingHttpAdapter;
import com.cyroza.mobile.weex.core.adapter.ETagBuilder;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;

public class WeexSdkInitializer {
    /**
     * Set by init; null until init has run.
     */
    public static Application application;
    /**
     * Holds 0 when the manifest has no value and -1 when the package lookup fails.
     */
    public static int weexSdkVersion;
    private static final String TAG = "com.cyroza.mobile.weex.core.a";

    public static class WeexSdkConfig {
        private IWXImgLoaderAdapter imgLoaderAdapter;
        private IWXHttpAdapter httpAdapter = null;
        private IWXJSExceptionAdapter jsExceptionAdapter = null;
        private HashMap<String, Class<? extends WXModule>> modules = new HashMap<>();
        private HashMap<String, Class<? extends WXComponent>> components = new HashMap<>();

        public WeexSdkConfig setImgLoaderAdapter(IWXImgLoaderAdapter imgLoaderAdapter) {
            this.imgLoaderAdapter = imgLoaderAdapter;
            return this;
        }

        public WeexSdkConfig setHttpAdapter(IWXHttpAdapter httpAdapter) {
            // Every adapter stored here ends up wrapped in CachingHttpAdapter, and null falls back
            // to a wrapped DefaultHttpAdapter, so build's default gets caching too.
            this.httpAdapter = httpAdapter == null ? new CachingHttpAdapter(new DefaultHttpAdapter()) : new CachingHttpAdapter(httpAdapter);
            return this;
        }

        public WeexSdkConfig setJsExceptionAdapter(IWXJSExceptionAdapter jsExceptionAdapter) {
            this.jsExceptionAdapter = jsExceptionAdapter;
            return this;
        }

        /**
         * Writes to the shared registry rather than this config, so the last provider set from any
         * config wins.
         */
        public WeexSdkConfig setLogAdapter(PageKeyProvider logAdapter) {
            PageKeyRegistry.getInstance().setKeyProvider(logAdapter);
            return this;
        }

        public HashMap<String, Class<? extends WXModule>> getModules() {
            return this.modules;
        }

        /**
         * A repeated name replaces the earlier class, since the map keeps one entry per key.
         */
        public WeexSdkConfig addModule(String name, Class<? extends WXModule> moduleClass) {
            this.modules.put(name, moduleClass);
            return this;
        }

        /**
         * Returns the live map, so entries put into it before init are registered.
         */
        public HashMap<String, Class<? extends WXComponent>> getComponents() {
            return this.components;
        }

        /**
         * Defaults apply only to adapters still null. The ETagBuilder key provider is set only
         * when the registry holds none, so an earlier provider survives.
         */
        public InitConfig build() {
            if (this.imgLoaderAdapter == null) {
                setImgLoaderAdapter(new DefaultImgLoaderAdapter());
            }
            if (this.httpAdapter == null) {
                setHttpAdapter(new DefaultHttpAdapter());
            }
            if (this.jsExceptionAdapter == null) {
                setJsExceptionAdapter(new JsExceptionLogger());
            }
            if (PageKeyRegistry.getInstance().getKeyProvider() == null) {
                PageKeyRegistry.getInstance().setKeyProvider(new ETagBuilder());
            }
            return new InitConfig.Builder().setImgAdapter(this.imgLoaderAdapter).setHttpAdapter(this.httpAdapter).setJSExceptionAdapter(this.jsExceptionAdapter).build();
        }
    }

    public static void init(Application app, WeexSdkConfig config) {
        application = app;
        weexSdkVersion = getWeexSdkVersion(app);
        // build runs here, so callers pass the unbuilt config.
        WXSDKEngine.initialize(app, config.build());
        registerModules(config.getModules());
        registerComponents(config.getComponents());
        initFresco(app);
    }

    private static void initFresco(Application app) {
        // The guard skips initialization when the host app has already started Fresco.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
    }

    private static void registerModules(HashMap<String, Class<? extends WXModule>> modules) {
        if (modules != null && modules.size() > 0) {
            try {
                // The first registration that throws ends the loop, so later entries are skipped;
                // map order is unspecified, so which ones are skipped varies.
                for (String name : modules.keySet()) {
                    WXSDKEngine.registerModule(name, modules.get(name));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void registerComponents(HashMap<String, Class<? extends WXComponent>> components) {
        if (components != null && components.size() > 0) {
            try {
                // Same as module registration: one failure skips the remaining components.
                for (String s : components.keySet()) {
                    WXSDKEngine.registerComponent(s, components.get(s));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int getWeexSdkVersion(Context applicationContext) {
        try {
            ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), 128);
            // A missing key also yields 0, since Bundle.getInt defaults to 0.
            return info.metaData == null ? 0 : info.metaData.getInt("weexSdkVersion");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
