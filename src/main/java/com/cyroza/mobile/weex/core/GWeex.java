/*
 * Starts the Weex runtime for an app and offers helpers to open a Weex page and to reload every
 * open page. init stores the Application in a static field, reads the Weex version from manifest
 * metadata and builds an InitConfig from a WeexConfig that fills in default adapters for any left
 * unset. It then initializes the engine, registers the config's modules and components, and
 * initializes Fresco if that has not been done yet. reloadAllWeexPages does nothing until init has
 * set APP_INSTANCE.
 */
package com.cyroza.mobile.weex.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.cyroza.mobile.weex.core.adapter.DefaultETagAdapter;
import com.cyroza.mobile.weex.core.adapter.DefaultHttpAdapter;
import com.cyroza.mobile.weex.core.adapter.DefaultImageAdapter;
import com.cyroza.mobile.weex.core.adapter.JSExceptionAdapter;
import com.cyroza.mobile.weex.core.adapter.decorator.HttpDecorator;
import com.cyroza.mobile.weex.core.adapter.provider.PageKeyProvider;
import com.cyroza.mobile.weex.core.adapter.registry.PageKeyRegistry;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;

public class GWeex {

    /**
     * This is the manifest meta-data key that getWeexVersion reads.
     */
    private static final String WEEX_LIB_VERSION = "weexSdkVersion";
    /**
     * Stays 0 until init stores the result of getWeexVersion here.
     */
    public static int WEEX_SDK_VERSION;
    private static final String TAG = "com.cyroza.mobile.weex.core.GWeex";

    /**
     * Set by init. reloadAllWeexPages checks it for null before sending anything.
     */
    public static Application APP_INSTANCE;

    /**
     * The default setup sets every adapter explicitly. setHttpAdapter wraps the HTTP adapter in
     * HttpDecorator, and setETagAdapter writes the page key provider straight into the global
     * PageKeyRegistry.
     */
    public static void init(Application application) {
        init(application, new WeexConfig()
                .setImageAdapter(new DefaultImageAdapter())
                .setHttpAdapter(new DefaultHttpAdapter())
                .setJSExceptionAdapter(new JSExceptionAdapter())
                .setETagAdapter(new DefaultETagAdapter()));
    }

    public static void init(Application application, WeexConfig config) {
        APP_INSTANCE = application;//获取application
        WEEX_SDK_VERSION = getWeexVersion(application);//获取weex的版本号
        // The engine is initialized before the modules and components are registered.
        // createInitConfig also fills in any adapter the caller left null.
        WXSDKEngine.initialize(application, config.createInitConfig());//初始化weex
        registerModules(config.getModuleList()); //注册模块
        registerComponent(config.getComponentList());//注册组件
        initDepens(application);//初始化依赖项
    }

    private static void initDepens(Application application) {
        // Skips initializing Fresco when the app has already done so.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application);
        }
    }

    /**
     * 遍历注册自定义的模块
     */
    private static void registerModules(HashMap<String, Class<? extends WXModule>> moduleList) {
        // A null or empty map registers nothing.
        if (moduleList != null && moduleList.size() > 0) {
            // The try surrounds the whole loop, so an exception from one registration stops the
            // remaining ones and is only printed.
            try {
                for (String name : moduleList.keySet()) {
                    WXSDKEngine.registerModule(name, moduleList.get(name));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 遍历注册自定义的组件
     */
    private static void registerComponent(HashMap<String, Class<? extends WXComponent>> components) {
        if (components != null && components.size() > 0) {
            try {
                for (String name : components.keySet()) {
                    WXSDKEngine.registerComponent(name, components.get(name));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取weex的版本号
     */
    public static int getWeexVersion(Context context) {
        // Result: -1 if the package lookup fails, 0 if the manifest has no meta-data bundle,
        // otherwise Bundle.getInt on the key, which gives 0 when the key is missing.
        int version = -1;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            version = bundle != null ? bundle.getInt(WEEX_LIB_VERSION) : 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 打开weex页面
     */
    public static void startPage(Activity activity, Bundle bundle, int requestCode) {
        // Opens GWeexActivity with the caller's extras. The result comes back to the activity's
        // onActivityResult under requestCode.
        Intent intent = new Intent(activity, GWeexActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 重新加载所有页面
     */
    public static void reloadAllWeexPages() {
        if (APP_INSTANCE != null) {
            // The broadcast goes through LocalBroadcastManager, so only receivers registered in
            // this process for "js_framework_reload" get it.
            LocalBroadcastManager.getInstance(APP_INSTANCE.getApplicationContext()).sendBroadcast(new Intent("js_framework_reload"));
        }
    }


    /**
     * A chainable builder: each setter returns this so that calls can be strung together as in the
     * one-argument init.
     */
    public static class WeexConfig {
        private IWXImgLoaderAdapter mImageAdapter;
        private IWXHttpAdapter mHttpAdapter;
        private IWXJSExceptionAdapter mJSExceptionAdapter;

        private HashMap<String, Class<? extends WXModule>> mModuleList = new HashMap<>();
        private HashMap<String, Class<? extends WXComponent>> mComponentList = new HashMap<>();

        public WeexConfig setImageAdapter(IWXImgLoaderAdapter mImageAdapter) {
            this.mImageAdapter = mImageAdapter;
            return this;
        }

        public WeexConfig setHttpAdapter(IWXHttpAdapter mHttpAdapter) {
            // A null argument falls back to DefaultHttpAdapter. Either way, the stored adapter is
            // an HttpDecorator around the chosen one.
            if (mHttpAdapter == null) {
                this.mHttpAdapter = new HttpDecorator(new DefaultHttpAdapter());
            } else {
                this.mHttpAdapter = new HttpDecorator(mHttpAdapter);
            }
            return this;
        }

        public WeexConfig setJSExceptionAdapter(IWXJSExceptionAdapter mJSExceptionAdapter) {
            this.mJSExceptionAdapter = mJSExceptionAdapter;
            return this;
        }

        public WeexConfig setETagAdapter(PageKeyProvider adapter) {
            // The provider is not stored in this config. It goes into the PageKeyRegistry
            // singleton at once, so it applies globally and the last call wins.
            PageKeyRegistry.getInstance().setKeyProvider(adapter);
            return this;
        }

        public HashMap<String, Class<? extends WXModule>> getModuleList() {
            // Returns the live map rather than a copy, so changes made to it alter what init
            // registers.
            return mModuleList;
        }

        public WeexConfig registerModule(String moduleName, Class<? extends WXModule> componentClass) {
            // Registering the same name twice keeps only the later class, because HashMap.put
            // replaces the earlier entry.
            this.mModuleList.put(moduleName, componentClass);
            return this;
        }

        public HashMap<String, Class<? extends WXComponent>> getComponentList() {
            return mComponentList;
        }

        public WeexConfig registerComponent(String componentName, Class<? extends WXComponent> componentClass) {
            this.mComponentList.put(componentName, componentClass);
            return this;
        }

        /**
         * Only adapters still null get defaults. The key provider gets DefaultETagAdapter only if
         * the registry holds none, so an earlier setETagAdapter call is kept.
         */
        public InitConfig createInitConfig() {
            if (mImageAdapter == null) {
                setImageAdapter(new DefaultImageAdapter());
            }
            if (mHttpAdapter == null) {
                setHttpAdapter(new DefaultHttpAdapter());
            }
            if (mJSExceptionAdapter == null) {
                setJSExceptionAdapter(new JSExceptionAdapter());
            }
            if (PageKeyRegistry.getInstance().getKeyProvider() == null) {
                PageKeyRegistry.getInstance().setKeyProvider(new DefaultETagAdapter());
            }
            // The page key provider is not part of InitConfig. Only the image, HTTP and JS
            // exception adapters go to the engine here.
            final InitConfig config = new InitConfig.Builder()
                    .setImgAdapter(this.mImageAdapter)
                    .setHttpAdapter(this.mHttpAdapter)
                    .setJSExceptionAdapter(mJSExceptionAdapter)
                    .build();
            return config;
        }
    }
}
