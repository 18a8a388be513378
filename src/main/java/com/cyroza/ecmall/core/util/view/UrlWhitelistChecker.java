/*
 * Decides whether a URL may load. When the check is active, asset URLs without dot segments pass
 * and otherwise a non-empty whitelist decides; every other case allows the URL.
 */
package com.cyroza.ecmall.core.util.view;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.WapWhitelist;

/**
 * apn地址，wifi地址 不在白名单直接拦截
 */
public class UrlWhitelistChecker {

    public static boolean isUrlAllowed(WapWhitelist whiteList,String url){
        if(isWhitelistActive()) {
            // URLs containing '..' or '%2e' in any letter case skip this shortcut and fall through
            // to the whitelist.
            if(url != null && url.startsWith("file:///android_asset/")
                    && !url.contains("..") && !url.toLowerCase().contains("%2e"))
                return true;
            if(whiteList != null && whiteList.patterns != null
                    && whiteList.patterns.size() > 0) {
                final boolean isUrlWhiteListed = whiteList.isUrlAllowed(url);
                LogUtils.logError("whiteList", "url="+url+", isUrlWhiteListed = "+isUrlWhiteListed);
                return isUrlWhiteListed;
            }
        }
        return true;
    }

    /**
     * The check is active whenever ipCheckEnabled is false. When it is true, the check is active
     * only if currentIp starts with AppConfig2.PRD_KEY.
     */
    private static boolean isWhitelistActive() {
        if(!AppConfig.ipCheckEnabled) {
            return true;
        }else{
            return GlobalApplication.currentIp.startsWith(AppConfig2.PRD_KEY);
        }
    }
}
