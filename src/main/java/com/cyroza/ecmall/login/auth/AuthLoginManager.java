/*
 * Holds the configuration for login through another app: the app id, a callback URL scheme, an
 * optional public-key asset path, a debug flag and an optional listener. Constructing a Builder
 * creates and registers the single instance, after which getInstance returns it; build only checks
 * that an app id was set. The launcher reads the app id and scheme and reports failures through
 * the two notify methods, while the RSA encryptor reads the key path and debug flag.
 */
package com.cyroza.ecmall.login.auth;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public class AuthLoginManager {
    private Application application;
    private static AuthLoginManager instance;
    private String loginAppid;
    private GomeAuthListener gomeAuthListener;
    private String urlScheme;
    private String rsaPublicKeyPath;
    private boolean debugMode;

    public interface GomeAuthListener {
        void gomeAppNotInstalled(Context context);

        void authLoginNotSupported(Context context);
    }

    public String getLoginAppid() {
        return loginAppid;
    }

    public static AuthLoginManager getInstance() {
        if (instance == null) {
            // Thrown until some Builder has been constructed, whether or not build was called.
            throw new IllegalArgumentException("LoginAuthManager not init !!!");
        }
        return instance;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public String getRsaPublicKeyPath() {
        return rsaPublicKeyPath;
    }

    private AuthLoginManager(Application application) {
        this.application = application;
        // Registration happens here, so each new Builder replaces the previous instance.
        instance = this;
    }

    public void notifyAppNotInstalled(Context context) {
        // With no listener set, the notification is dropped.
        if (gomeAuthListener != null) {
            gomeAuthListener.gomeAppNotInstalled(context);
        }
    }

    public void notifyLoginNotSupported(Context context) {
        if (gomeAuthListener != null) {
            gomeAuthListener.authLoginNotSupported(context);
        }
    }

    public static final class Builder {
        AuthLoginManager manager;

        public Builder(Application application) {
            manager = new AuthLoginManager(application);
        }

        public AuthLoginManager build() {
            // True for both null and an empty string, so an unset app id fails here.
            boolean empty = TextUtils.isEmpty(manager.loginAppid);
            if (empty) {
                throw new IllegalArgumentException("AppID is null !!!");
            }
            return manager;
        }

        public Builder loginAppid(String loginAppid) {
            manager.loginAppid = loginAppid;
            return this;
        }

        public Builder gomeAuthListener(GomeAuthListener listener) {
            manager.gomeAuthListener = listener;
            return this;
        }

        public Builder urlScheme(String urlScheme) {
            manager.urlScheme = urlScheme;
            return this;
        }

        public Builder rsaPublicKeyPath(String rsaPublicKeyPath) {
            manager.rsaPublicKeyPath = rsaPublicKeyPath;
            return this;
        }

        /**
         * 设置为true时使用测试环境（uat）的公钥，真实发布时改为false。
         * 默认为false
         */
        public Builder debug(boolean debug) {
            manager.debugMode = debug;
            return this;
        }
    }
}
