/*
 * Opens identity information collection. In wap mode it routes to a web page on the secure server.
 * Otherwise it opens a native form with the previous page name, a from id and any extra Bundle.
 * Both paths await a result only for a positive requestCode.
 */
package com.cyroza.ecmall.business.bridge.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.UrlBuilder;
import com.cyroza.ecmall.business.bridge.WapUrls;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

/**
 * 功  能：身份信息采集
 */
public class CurrencyFormBridge extends UrlBuilder {

    public static void openForm(Context context, Fragment fragment, String prePageName, int fromId, int requestCode) {
        // Same as the full method with no extra Bundle.
        openForm(context, fragment, prePageName, fromId, requestCode, null);
    }

    public static void openForm(Context context, Fragment fragment, String prePageName, int fromId, int requestCode, Bundle data) {
        if (AccountManager.getInstance().isWapMode()) {
            // The path comes from a string resource, and buildUrl adds a slash between base and
            // path when the path lacks one.
            String url = UrlBuilder.buildUrl(WapUrls.wapServerSecureUrl, context.getString(R.string.http_authentication_path));
            if (requestCode > 0) {
                // Passes the previous page name and the requestCode so the web page can return a
                // result.
                SchemeRouter.open(context, url, null, prePageName, true, requestCode);
            } else {
                SchemeRouter.open(context, url);
            }
        } else {
            Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.currency_form_activity);
            intent.putExtra(AnalysisKeys.prePageNameKey, prePageName);
            intent.putExtra("EXTRA_FROM_ID", fromId);
            if (data != null) {
                // Applied after the fixed extras, so a Bundle entry with the same key replaces
                // prePageName or EXTRA_FROM_ID.
                intent.putExtras(data);
            }
            // Positive codes go to the fragment first and then to an Activity context; otherwise
            // the screen is started without a result.
            if (requestCode > 0) {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            } else {
                context.startActivity(intent);
            }
        }
    }
}
