/*
 * Opens web pages in the app's wap screens. Each openWapSales variant tries three routes in order:
 * SchemeHandler.handleNativeScheme, then HtmlLinkToGrouterUtil.openUrlWithRouter, and only if both
 * decline, a legacy view intent for the wap sales screen carrying the URL in the activityHtmlUrl
 * extra. The first route that accepts the URL ends the call, so a URL with a native or router
 * mapping never reaches the wap screen.
 */
package com.cyroza.ecmall.business.bridge.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class HybridNavigator {


    /**
     * @param prePageName     //前页名称
     */
    public static void openWapSalesWithName(Context context, String activityName, String activityHtmlUrl, String prePageName) {
        // Besides the name and URL, this variant passes the previous page name under the
        // EXTRA_PRE_PAGE_NAME key; it is dropped when the scheme or router route handles the URL.
        if (SchemeHandler.handleNativeScheme(context,activityHtmlUrl)){
            return;
        }
        if (HtmlLinkToGrouterUtil.openUrlWithRouter(context, activityHtmlUrl)) {
            return;
        }
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_WapSalesActivity);
        intent.putExtra("activityName", activityName);
        intent.putExtra("activityHtmlUrl", activityHtmlUrl);
        intent.putExtra("com.cyroza.ecmall.EXTRA_PRE_PAGE_NAME",prePageName);
        context.startActivity(intent);
    }


    public static void openWapSales(Context context, String activityHtmlUrl) {
        if (SchemeHandler.handleNativeScheme(context,activityHtmlUrl)){
            return;
        }
        if (HtmlLinkToGrouterUtil.openUrlWithRouter(context, activityHtmlUrl)) {
            return;
        }
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_WapSalesActivity);
        intent.putExtra("activityHtmlUrl", activityHtmlUrl);
        context.startActivity(intent);
    }

    public static void openWapSalesWithName(Context context, String activityName, String activityHtmlUrl) {
        if (SchemeHandler.handleNativeScheme(context,activityHtmlUrl)){
            return;
        }
        if (HtmlLinkToGrouterUtil.openUrlWithRouter(context, activityHtmlUrl)) {
            return;
        }
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_WapSalesActivity);
        intent.putExtra("activityName", activityName);
        intent.putExtra("activityHtmlUrl", activityHtmlUrl);
        context.startActivity(intent);
    }

    public static void openWapSalesForResult(Activity activity, int requestCode, String activityHtmlUrl) {
        // If the router takes the URL, navigation uses request code 1122, not requestCode, so
        // onActivityResult sees 1122 in that case.
        if (SchemeHandler.handleNativeScheme(activity,activityHtmlUrl)){
            return;
        }
        if (HtmlLinkToGrouterUtil.openUrlWithRouter(activity, activityHtmlUrl)) {
            return;
        }
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(activity, R.string.home_WapSalesActivity);
        intent.putExtra("activityHtmlUrl", activityHtmlUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openRedEnvelopeWap(Context context, String redEnvelopeHtmlUrl) {
        // This entry skips the scheme and router checks and opens the red-envelope screen
        // directly, doing nothing when no intent is built.
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.host_RedEnvelopeWapActivity);
        if (intent != null) {
            intent.putExtra("activityHtmlUrl", redEnvelopeHtmlUrl);
            context.startActivity(intent);
        }
    }


}
