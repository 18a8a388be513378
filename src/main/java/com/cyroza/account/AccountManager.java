package com.cyroza.account;

import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppConfig;

/**
 * The signed-in account and the product variant the app runs as (staff version, bag mode, mini
 * site...); the mall modules read it to choose what they show.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    /** The signed-in user's id, "" when nobody is signed in. */
    public String userId = "";
    public boolean staffVersion = true;
    public boolean isStaffAccount;
    public boolean isLoggedIn;
    public boolean bagMode;
    public boolean isBagMode;
    public boolean shoppingBagMode;
    public boolean isGroupCart;
    public boolean isGXB;
    public boolean isMini;
    public boolean isDetailDisabled;
    public boolean hideFindSimilar;
    public boolean hideGomeChannels;
    public boolean recommendEnabled = true;
    /** the staff cart's make-up (凑单) list opens in the cart's own screen, its label in the staff colours */
    public boolean coudanEnabled = true;
    public boolean coudanStyleEnabled = true;
    public boolean alternateStyle;
    public boolean isAlternateStyle;
    public boolean useAlternateStyle;
    public boolean useNewButtonStyle;
    /** A store's own cart: the make-up list asks for the store's goods (the host's shop id). */
    public boolean isStoreMode;
    public boolean isWniteSkin;
    private boolean messageHidden;
    private boolean salesAreaMode;
    private boolean wapMode;
    private boolean bangBang;
    private boolean weexDisabled = true;
    private boolean standaloneApp;
    private boolean secondaryApp;
    private boolean miniSite;
    private boolean wechatPosterShare;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userId);
    }

    public boolean isGuest() {
        return !isLogin();
    }

    /** Whether the account features are on: a staff account is signed in. */
    public boolean isEnabled() {
        return isLogin() && staffVersion;
    }

    public boolean isMessageHidden() {
        return messageHidden;
    }

    public boolean isSalesAreaMode() {
        return salesAreaMode;
    }

    public boolean isWapMode() {
        return wapMode;
    }

    public boolean isBangBang() {
        return bangBang;
    }

    public boolean isBangbang() {
        return bangBang;
    }

    public boolean isWeexDisabled() {
        return weexDisabled;
    }

    public boolean isStandaloneApp() {
        return standaloneApp;
    }

    public boolean isSecondaryApp() {
        return secondaryApp;
    }

    public boolean isMiniSite() {
        return miniSite;
    }

    /** Whether the app runs as a debug build (stack traces of handled errors are printed). */
    public boolean isDebugMode() {
        return AppConfig.isDebugMode;
    }

    public boolean useWechatPosterShare() {
        return wechatPosterShare;
    }
}
