/*
 * Opens a web sales page for a URL after first giving other handlers a chance at it. When the
 * account manager is enabled, openWapSales tries SchemeHandler and then the web activity. When it
 * is not, brand URLs and dynamic schemes are routed to Weex pages first. startWapSalesActivity
 * builds the intent and picks a fragment, for-result or plain launch. openNewWapSales skips the
 * Weex checks and opens a different web activity.
 */
package com.cyroza.ecmall.business.bridge.wapsales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.weex.WeexSchemeBridge;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

/**
 * WapSales 页面跳转工具类
 */
public class WapSalesBridge {
    public static void openWapSales(Context context, String url, String sourceType, String pageName, Bundle bundle) {
        if (AccountManager.getInstance().isEnabled()) {
            // When handleScheme returns false, the URL falls back to the web activity with no
            // fragment and no request code.
            if (!SchemeHandler.handleScheme(context, url, null)) {
                startWapSalesActivity(context, null, url, sourceType, pageName, bundle, -1);
            }
        } else {
            // Brand URLs are checked before dynamic schemes, so a URL matching both opens the
            // brand page.
            boolean jumpToWap = WeexSchemeBridge.isBrandUrl(url);
            LogUtils.logDebug("WeexSchemeBridge", "jumpToWap = " + jumpToWap);
            if (jumpToWap) {
                WeexSchemeBridge.openBrandPage(context, url);
            } else {
                if (WeexSchemeBridge.isDynamicScheme(url)) {
                    WeexSchemeBridge.openJumpPage(context, url);
                } else if (!SchemeHandler.handleScheme(context, url, null)) {
                    startWapSalesActivity(context, null, url, sourceType, pageName, bundle, -1);
                }
            }
        }
    }

    public static void startWapSalesActivity(Context context, Fragment targetFragment, String url
            , String sourceType, String pageName, Bundle bundle, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_WapSalesActivity);
        intent.putExtra("activityHtmlUrl", url);
        intent.putExtra("com.cyroza.ecmall.EXTRA_SOURCE_TYPE", sourceType);
        intent.putExtra("com.cyroza.ecmall.EXTRA_PRE_PAGE_NAME", pageName);
        // putExtras replaces keys that are already set. A bundle holding any of the three keys
        // above overrides them.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Any negative code becomes -1, so -5 and -1 behave alike.
        if (requestCode < 0) {
            requestCode = -1;
        }
        // A fragment launch takes priority and passes the request code as it is, even when it is
        // -1 or 0.
        if (context instanceof FragmentActivity && targetFragment != null) {
            ((FragmentActivity) context).startActivityFromFragment(targetFragment, intent, requestCode);
        } else if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // This plain launch is used when the code is 0 or below, or when the context is not an
            // Activity, so no result comes back.
            context.startActivity(intent);
        }
    }


    /**
     * @param activityName 页面想传title
     */
    public static void openNewWapSales(Context context, String activityName,String activityHtmlUrl, String pageName) {
        // No account or Weex routing happens here. Only SchemeHandler can intercept the URL before
        // the activity opens.
        if (!SchemeHandler.handleScheme(context, activityHtmlUrl, null)) {
            Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_NewWapSalesActivity);
            intent.putExtra("activityName", activityName);
            intent.putExtra("activityHtmlUrl", activityHtmlUrl);
            intent.putExtra("com.cyroza.ecmall.EXTRA_PRE_PAGE_NAME", pageName);
            context.startActivity(intent);
        }
    }

}
