/*
 * Collects IM SDK settings through a fluent Builder and exposes them through a static singleton.
 * Creating a Builder constructs the manager, which registers itself as the singleton at once. Each
 * Builder setter writes straight into that manager's fields, and several reject null or empty
 * input with IllegalArgumentException. Unless skipInit is set, build() points shared globals at
 * the application, initialises the toast and preference helpers, and wires one OkHttpClient into
 * three HTTP entry points. It always installs the chat theme in ThemeManager, installs the
 * keyboard controller in KeyBoardManager when one is given, and returns the manager.
 */
package com.cyroza.im.config.config;

import android.app.Application;
import android.text.TextUtils;

import com.cyroza.common.urls.AppUrls;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.GlobalApplication_;
import com.cyroza.ecmall.core.http.HttpHeaderProvider;
import com.cyroza.ecmall.core.http.interceptor.CommonInterceptor;
import com.cyroza.ecmall.core.http.interceptor.HeaderInterceptor;
import com.cyroza.ecmall.core.http.interceptor.SessionInterceptor;
import com.cyroza.ecmall.core.http.interceptor.header.ApiHeaderInterceptor;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.OkHttpStack;
import com.cyroza.ecmall.frame.http.internal.GHttpManager;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.im.config.bean.AppInfo;
import com.cyroza.im.config.callback.IntentConverter;
import com.cyroza.im.config.callback.RelativeLayoutCallback;
import com.cyroza.im.config.keyboardconfig.IKeyBoardController;
import com.cyroza.im.config.keyboardconfig.manager.KeyBoardManager;
import com.cyroza.im.config.message.listener.MessageListener;
import com.cyroza.im.config.message.listener.MessageManager;
import com.cyroza.im.config.message.listener.MessageReceiver;
import com.cyroza.im.config.theme.GradientColors;
import com.cyroza.im.config.theme.ThemeManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MApiEmall;
import com.mx.ixtero.OkHttpClientFactory;

import okhttp3.OkHttpClient;

public class IMConfigManager {

    public IntentConverter messageIntentHandler;

    /**
     * Assigned by the private constructor, so it is set as soon as a Builder is created, before
     * build() runs; each new Builder replaces the previous instance.
     */
    private static IMConfigManager instance;

    /**
     * Throws IllegalArgumentException until some Builder has been constructed. After that it
     * returns the manager even if build() has not been called, so fields not yet set by the
     * builder read as null, false or their defaults.
     */
    public static IMConfigManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalArgumentException("IMConfigManager not init !!!");
        }
    }

    private Application application;
    private boolean debug;
    private String appName;
    private OkHttpClient okHttpClient;
    private String appVersion;
    private String pushToken;
    /**
     * Only Builder.currentApp sets this, for the values 0 and 6. When true, build() skips the
     * application, debug, toast, preference and HTTP setup, and logs a warning instead.
     */
    private boolean skipInit;
    private String imSdkId;
    /**
     * Returned as is unless Builder.currentEnvironment overrides it, including with null.
     */
    private String currentEnvironment = "PRD";
    private String conversationListTitle;

    private IBusinessConfig businessConfig;
    public Application getApplication() {
        return application;
    }
    public boolean isDebug() {
        return debug;
    }

    public String getAppName() {
        return appName;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public String getAppVersion() {
        // Every call writes an info log with the current value, which may be null if appVersion()
        // was never called.
        LogUtils.logInfo("===jdoe===","===getAppVersion==="+appVersion);
        return appVersion;
    }

    public String getImSdkId() {
        LogUtils.logInfo("===jdoe===","===getImSdkId==="+imSdkId);
        return imSdkId;
    }

    public String getCurrentEnvironment() {
        LogUtils.logInfo("===jdoe===","===getCurrentEnvironment==="+currentEnvironment);
        return currentEnvironment;
    }
    private int[] groupChatTypes;

    public int[] getGroupChatTypes() {
        return groupChatTypes;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    private AppInfo appInfo;
    /**
     * The default is 0, but skipInit stays false unless Builder.currentApp is actually called. A
     * builder that never calls it still gets the full init in build().
     */
    private int currentApp = 0;

    public int getCurrentApp() {
        return currentApp;
    }

    public IntentConverter getMessageIntentHandler() {
        return messageIntentHandler;
    }

    /**
     * Only the Builder calls this, and publishing this as the singleton here is what lets
     * getInstance() succeed.
     */
    private IMConfigManager(Application mApplication) {
        this.application = mApplication;
        instance = this;
    }
    private IMGeneralConfig generalConfig;
    private IMHttpConfig httpConfig;
    private MessageListener messageController;
    private IKeyBoardController keyBoardController;
    private GradientColors chatTheme;

    public String getConversationListTitle() {
        return conversationListTitle;
    }

    public String getPushToken() {
        return pushToken;
    }

    public IBusinessConfig getBusinessConfig() {
        return businessConfig;
    }

    /**
     * Forwards straight to the MessageManager singleton, so the registration takes effect at once
     * and does not depend on build() or on this manager's state.
     */
    public void addMessageListener(String key, MessageReceiver r) {
        MessageManager.getInstance().addMessageListener(key,r);
    }

    private RelativeLayoutCallback chatListHeaderCallBack;

    public RelativeLayoutCallback getChatListHeaderCallBack() {
        return chatListHeaderCallBack;
    }

    /**
     * Builder.
     */
    public final static class Builder {
        /**
         * The manager under construction. Setters mutate it in place, and build() returns this
         * same object.
         */
        IMConfigManager manager;

        public Builder(Application mApplication) {
            manager = new IMConfigManager(mApplication);
        }

        /**
         * debug 模式
         */
        public Builder debug(boolean debug) {
            manager.debug = debug;
            return this;
        }
        public Builder appName(String appName) {
            manager.appName = appName;
            return this;
        }
        public Builder okHttp(OkHttpClient client) {
            manager.okHttpClient = client;
            return this;
        }
        public Builder appVersion(String appVersion) {
            manager.appVersion = appVersion;
            return this;
        }
        public Builder setPushToken(String pushToken) {
            manager.pushToken=pushToken;
            return this;
        }

        public Builder setMessageIntentHandler(IntentConverter intentHandler) {
            manager.messageIntentHandler=intentHandler;
            return this;
        }

        /**
         * Setting 0 or 6 turns skipInit on, and other values leave it unchanged. For example,
         * currentApp(6) followed by currentApp(2) keeps skipInit true with currentApp 2.
         */
        public Builder currentApp(@IMAppConfig.CurrentApp int currentApp) {
            manager.currentApp = currentApp;
            if (manager.currentApp == 0) {
                manager.skipInit = true;
            } else if (manager.currentApp == 6) {
                manager.skipInit = true;
            }
            return this;
        }
        public Builder setIMChatListHeaderInflateCallBack(RelativeLayoutCallback ralCallback) {
            manager.chatListHeaderCallBack=ralCallback;
            return this;
        }
        public Builder currentEnvironment(String currentEnvironment) {
            manager.currentEnvironment = currentEnvironment;
            return this;
        }

        public Builder appInfo(AppInfo info) {
            manager.appInfo = info;
            return this;
        }

        /**
         * 设置配置
         */
        public Builder generalConfig(IMGeneralConfig generalConfig) {
            // A null argument throws instead of clearing the field. Skipping this setter leaves
            // generalConfig null.
            if (generalConfig != null) {
                manager.generalConfig = generalConfig;
            } else {
                throw new IllegalArgumentException("IMGeneralConfig is not null !!!");
            }
            return this;
        }

        public Builder httpConfig(IMHttpConfig httpConfig) {
            if (httpConfig != null) {
                manager.httpConfig = httpConfig;
            } else {
                throw new IllegalArgumentException("IMHttpConfig is not null !!!");
            }
            return this;
        }
        public Builder conversationListTitle(String conversationListTitle) {
            manager.conversationListTitle=conversationListTitle;
            return this;
        }
        public Builder appId(String id) {
            // TextUtils.isEmpty is true for both null and "", so either one throws and imSdkId
            // keeps its previous value.
            if (!TextUtils.isEmpty(id)) {
                manager.imSdkId = id;
            } else {
                throw new IllegalArgumentException("未设置相关imSdkId");
            }
            return this;
        }

        public Builder setGroupChatTypes(int[] groupChatTypes) {
            // The array reference is stored without a copy, so later changes the caller makes to
            // the array show through getGroupChatTypes().
            manager.groupChatTypes = groupChatTypes;
            return this;
        }

        public Builder setMessageController(MessageListener messageController) {
            if (messageController != null) {
                manager.messageController = messageController;
            } else {
                throw new IllegalArgumentException("IMessageController is not null !!!");
            }
            return this;
        }

        public Builder setIKeyBoardController(IKeyBoardController keyboardController) {
            if (keyboardController != null) {
                manager.keyBoardController = keyboardController;
            } else {
                throw new IllegalArgumentException("IkeyBoardController is not null !!!");
            }
            return this;
        }
        public Builder setIMChatTheme(com.cyroza.im.config.theme.GradientColors theme) {
            // The null check only guards this call. build() passes chatTheme to ThemeManager
            // regardless, so if this setter is never called the theme becomes null and
            // ThemeManager returns null or 0.
            if (theme != null) {
                manager.chatTheme = theme;
            } else {
                throw new IllegalArgumentException("theme is not null !!!");
            }
            return this;
        }
        public Builder setBusinessConfig(IBusinessConfig businessConfig) {
            if (businessConfig != null) {
                manager.businessConfig = businessConfig;
            } else {
                throw new IllegalArgumentException("businessConfig is not null !!!");
            }
            return this;
        }
        public Builder registIMMessageListener(String cmd, MessageReceiver msgListener) {
            // Registers with MessageManager immediately rather than at build(), so a listener
            // stays registered even if build() is never reached.
            if (msgListener != null) {
                manager.addMessageListener(cmd,msgListener);
            } else {
                throw new IllegalArgumentException("listener is not null !!!");
            }
            return this;
        }

        /**
         * Call after all setters. The HTTP setup reads appName, appVersion, debug and
         * okHttpClient, so setting them after build() has no effect on the clients already
         * configured.
         */
        public IMConfigManager build() {
            if (!manager.skipInit) {
                // Fills the global application only when it is still null, so a value set earlier
                // by the host is kept.
                if (GlobalApplication_.mDemoApp_ == null) {
                    GlobalApplication_.mDemoApp_ = manager.application;
                }

                // Writes a process-wide static flag, which affects all code that reads
                // AppConfig.debug and not only the IM module.
                AppConfig.debug = manager.debug;

                ToastUtils.init(manager.application);
                PreferenceUtils.getPreferences(manager.application);

                initHttp();

            } else {
                LogUtils.logWarn(IMConfigManager.class.getName(), "示例商城app正在使用IM SDK，toast、sp、cookies、http等模块不进行init");
            }
            // Runs on both branches, so the theme is installed even when skipInit bypasses the
            // other setup.
            ThemeManager.getInstance().setTheme(manager.chatTheme);
            // 关于键盘定制的配置
            if (manager.keyBoardController != null){
                KeyBoardManager.getInstance().setConfigProvider(manager.keyBoardController);
            }
            return manager;
        }

        private void initHttp() {
            // Base URLs come from static constants. The second one gets a trailing slash appended
            // to SERVER_URL.
            MApi.instance().initBaseUrl(AppUrls.socialApiUrl);
            MApiEmall.instance().initBaseUrl(AppConfig2.SERVER_URL+"/");
            // For example, appName "Shop" and appVersion "1.2" give "android Shop 1.2;". Unset
            // values format as "null", as in "android null null;".
            final String ua=String.format("android %s %s;", manager.appName, manager.appVersion);
            LogUtils.logInfo("===jdoe===", "===IMConfigManager initHttp===" + ua);

            OkHttpClient client;
            // With no client supplied, one is built here from interceptors that share a header
            // provider returning the user agent above.
            if (manager.okHttpClient == null) {
                HttpHeaderProvider headerProvider = new HttpHeaderProvider(manager.application) {
                    @Override
                    public String getUserAgent() {
                        return ua;
                    }
                    @Override
                    public String getCookieInfo() {
                        // Delegates to the base implementation; only getUserAgent changes
                        // behaviour.
                        return super.getCookieInfo();
                    }
                };

                HttpManagerConfig.Builder managerBuilder = HttpManagerConfig.newBuilder();
                // The same headerProvider instance feeds the header, session and common
                // interceptors, and the API header interceptor takes the application instead.
                managerBuilder.addInterceptor(new HeaderInterceptor(headerProvider));
                managerBuilder.addInterceptor(new SessionInterceptor(headerProvider));
                managerBuilder.addInterceptor(new CommonInterceptor(headerProvider));
                managerBuilder.addInterceptor(new ApiHeaderInterceptor(manager.application));

                client = GHttpManager.getInstance().init(manager.application, managerBuilder.build());

                // A second config is built from the same builder and handed, together with the
                // debug flag, to OkHttpClientFactory, separately from the client GHttpManager
                // returned.
                HttpManagerConfig config = managerBuilder.build();
                OkHttpClientFactory.getInstance().init(manager.application, config, manager.debug);
            } else {
                // A caller-supplied client is used unchanged, and neither GHttpManager nor
                // OkHttpClientFactory is initialised on this branch.
                client = manager.okHttpClient;
            }
            // All three HTTP entry points share the one client chosen above.
            MApi.instance().initOkHttpClient(client);
            MApiEmall.instance().initOkHttpClient(client);
            GHttp.getInstance().initGHttp(OkHttpStack.getInstance(client));
        }
    }

}
