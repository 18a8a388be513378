/*
 * Configures the IM SDK through a builder: the Builder constructor creates the manager and
 * publishes it as the static instance, chained setters fill its fields, and build() either runs
 * the SDK setup or, for a host app, only logs a warning. Setup fills the global application if it
 * is unset, copies the debug flag, initialises toasts and preferences, and wires one OkHttpClient
 * into MApi, MApiEmall and GHttp. ActionRegistry's ConfigAction handler reads the stored listener
 * later.
 */
package com.cyroza.im.mconfig;

import android.app.Application;

import com.cyroza.common.urls.AppUrls;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication_;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.http.HttpHeaderProvider;
import com.cyroza.ecmall.core.http.interceptor.CookieInterceptor;
import com.cyroza.ecmall.core.http.interceptor.HeaderInterceptor;
import com.cyroza.ecmall.core.http.interceptor.header.ApiHeaderInterceptor;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.OkHttpStack;
import com.cyroza.ecmall.frame.http.internal.GHttpManager;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.im.mconfig.callback.ActionListener;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MApiEmall;
import com.mx.ixtero.OkHttpClientFactory;

import okhttp3.OkHttpClient;

/**
 * @Description: 用来注册配置。进行基础配置初始化
 */
public class GIMConfigManager {

    private Application application;

    /**
     * Set in the constructor, so it is visible as soon as a Builder is created, before build()
     * runs; creating another Builder replaces it.
     */
    private static GIMConfigManager instance;

    private ActionListener listener;

    /**
     * 是否是宿主app。为true时不进行SDK模块的初始化
     */
    private boolean isHostApp;

    /**
     * 是否开启调试模式
     */
    private boolean debugMode;

    /**
     * appName 传入app的名字。
     */
    private String appName;

    /**
     * uaName ua字段的名字
     */
    private String uaName;

    /**
     * Log tag
     */
    private String logTag;

    /**
     * Optional client from the caller; when it is null, initHttp builds one with its own
     * interceptors.
     */
    private OkHttpClient okHttpClient;

    private GIMConfigManager(Application application) {
        this.application = application;
        instance = this;
    }

    public static GIMConfigManager getInstance() {
        if (instance == null) {
            // Thrown when no Builder has been created yet in this process.
            throw new IllegalArgumentException(
                "imConfigManager is null");
        }
        return instance;
    }

    public ActionListener getListener() {
        return listener;
    }

    public static final class Builder {
        private GIMConfigManager imConfigManager;

        /**
         * Instantiates a new Builder.
         *
         * @param application the application
         */
        public Builder(Application application) {
            this.imConfigManager = new GIMConfigManager(application);
        }

        /**
         * 初始化debug 模式
         *
         * @param isDebug the is debug
         * @param logTag  the String tag
         * @return builder
         */
        public Builder debug(boolean isDebug, String logTag) {
            imConfigManager.debugMode = isDebug;
            imConfigManager.logTag = logTag;
            return this;
        }

        /**
         * appName 传入app的名字。
         *
         * @param name app的名字
         * @return builder
         */
        public Builder appName(String name) {
            imConfigManager.appName = name;
            // Host-app detection is an exact, case-sensitive match against two fixed names. Any
            // other name, or null, leaves isHostApp false, and skipping this call does the same,
            // so build() runs the full setup.
            imConfigManager.isHostApp = ("PriroRa".equals(name) || "GomeBangBang".equals(name));
            return this;
        }

        /**
         * uaName ua字段的名字
         *
         * @param uaName ua字段的名字
         * @return builder
         */
        public Builder uaName(String uaName) {
            imConfigManager.uaName = uaName;
            return this;
        }

        /**
         * OkHttp
         *
         * @param okHttpClient
         * @return Builder
         */
        public Builder okHttp(OkHttpClient okHttpClient) {
            // Must be set before build(), because initHttp reads it only once, during build.
            imConfigManager.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * 注册listener
         *
         * @param listener
         */
        public Builder nomalListener(ActionListener listener) {
            // Can be set before or after build(), since the registry callback reads the listener
            // from this same instance each time it runs.
            imConfigManager.listener = listener;
            return this;
        }

        public GIMConfigManager build() {
            // Settings are read here only once; changing them after build() updates the fields but
            // does not repeat any of the setup below.
            if (!imConfigManager.isHostApp) {
                //非宿主app使用im,初始化SDK
                //Toast的初始化
                if (GlobalApplication_.mDemoApp_ == null) {
                    // An application already stored there is kept; only a null slot is filled.
                    GlobalApplication_.mDemoApp_ = imConfigManager.application;
                }
                AppConfig.DEBUG = imConfigManager.debugMode;
                ToastUtils.init(imConfigManager.application);
                //sp的初始化
                PreferenceUtils.getPreferences(imConfigManager.application);
                //http的初始化
                initHttp();

            } else {
                //宿主app不需要进行SDK的初始化
                LogUtils.logWarn(GIMConfigManager.class.getName(), "示例app正在使用IM SDK，toast、sp、cookies、http等模块不进行init");
            }
            return imConfigManager;
        }

        private void initHttp() {

            //初始化请求地址
            MApi.instance().initBaseUrl(AppUrls.socialApiUrl);
            MApiEmall.instance().initBaseUrl(AppConfig2.SERVER_URL + "/");


            // With appName "Demo" this yields "android Demo 1.0.1;", and a null name is formatted
            // as the text null. The value is fixed before the header provider is created and is
            // returned unchanged each time it is asked for.
            final String ua = String.format("android %s %s;", imConfigManager.appName, "1.0.1");
            //没有传入okHttpClient时，用默认的配置创建
            OkHttpClient okHttpClient;
            if (imConfigManager.okHttpClient == null) {

                // Header provider shared by the interceptors below; only the user agent is
                // replaced, and cookie info is passed through to the base implementation.
                HttpHeaderProvider httpConfig = new HttpHeaderProvider(imConfigManager.application) {
                    @Override
                    public String getUserAgent() {
                        return ua;
                    }

                    @Override
                    public String getCookieInfo() {
                        return super.getCookieInfo();
                    }
                };


                HttpManagerConfig.Builder okHttpConfigBuilder = HttpManagerConfig.newBuilder();
                okHttpConfigBuilder.addInterceptor(new HeaderInterceptor(httpConfig));
                okHttpConfigBuilder.addInterceptor(new CookieInterceptor(httpConfig));
                okHttpConfigBuilder.addInterceptor(new HeaderInterceptor(httpConfig));
                okHttpConfigBuilder.addInterceptor(new ApiHeaderInterceptor(imConfigManager.application));

                GHttpManager okHttpManager = GHttpManager.getInstance();
                // The builder is built twice: one config initialises GHttpManager, which returns
                // the client used below, and a second is handed to OkHttpClientFactory together
                // with the debug flag.
                okHttpClient = okHttpManager.init(imConfigManager.application, okHttpConfigBuilder.build());
                HttpManagerConfig mOkHttpConfig = okHttpConfigBuilder.build();
                OkHttpClientFactory.getInstance().init(imConfigManager.application, mOkHttpConfig, imConfigManager.debugMode);
            } else {
                // A supplied client is used as is, and the interceptor and OkHttpClientFactory
                // setup above is skipped for it.
                okHttpClient = imConfigManager.okHttpClient;
            }


            //为MApi 和 MApiemall 注入okHttpClient。
            MApi.instance().initOkHttpClient(okHttpClient);
            MApiEmall.instance().initOkHttpClient(okHttpClient);

            //为GHttp注入okHttpClient
            GHttp gHttp = GHttp.getInstance();
            OkHttpStack okHttpStack = OkHttpStack.getInstance(okHttpClient);
            gHttp.initGHttp(okHttpStack);
        }

        private void initCookies() {

        }


    }

}
