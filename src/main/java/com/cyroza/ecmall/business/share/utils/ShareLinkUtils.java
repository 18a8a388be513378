/*
 * Adds app-specific parameters to share URLs and share requests. Both buildShareUrl and
 * sendShareRequest include the session token only when AppState.isUpdating is set, and the token
 * is empty otherwise. Both add salesArea=qg in sales-area mode, and both pass getAppType's code to
 * ShareURLUtilsReView. The two methods build identical inputs, so links and requests carry the
 * same parameters.
 */
package com.cyroza.ecmall.business.share.utils;

import com.cyroza.account.AccountManager;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.utils.ShareURLUtilsReView;
import com.cyroza.ecmall.core.app.AppState;

import java.util.ArrayList;
import java.util.List;

public class ShareLinkUtils {
    public static String getAppType() {
        // The secondary-app check comes first, so when both the secondary-app and sales-area flags
        // hold, the code is app07.
        if (AccountManager.getInstance().isSecondaryApp()) {
            return "app07";
        } else if (AccountManager.getInstance().isSalesAreaMode()) {
            return "app08";
        } else {
            return "app01";
        }
    }

    public static String buildShareUrl(String originalUrl, String productId) {

        String sessionToken = "";
        if (AppState.isUpdating) {
            sessionToken = AppState.sessionToken;
        }


        List<ShareURLUtilsReView.UrlKVBean> kvBeans = new ArrayList<>();
        if(AccountManager.getInstance().isSalesAreaMode()){
            kvBeans.add(new ShareURLUtilsReView.UrlKVBean("salesArea","qg",true));
        }

        return ShareURLUtilsReView.buildShareUrl(originalUrl,productId,getAppType(),sessionToken,kvBeans);
    }

    public static void sendShareRequest(String channel, ShareRequest request){
        String sessionToken = "";
        if (AppState.isUpdating) {
            sessionToken = AppState.sessionToken;
        }


        // This list is built the same way as in buildShareUrl, so shared links and share requests
        // agree on the salesArea parameter.
        List<ShareURLUtilsReView.UrlKVBean> kvBeans = new ArrayList<>();
        if(AccountManager.getInstance().isSalesAreaMode()){
            kvBeans.add(new ShareURLUtilsReView.UrlKVBean("salesArea","qg",true));
        }

        ShareURLUtilsReView.applyUrlParams(channel, request,getAppType(),sessionToken,kvBeans);
    }
}
