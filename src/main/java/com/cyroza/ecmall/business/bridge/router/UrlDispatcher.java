/*
 * Routes a URL string to the first handler that accepts it. First comes the dynamic-page bridge,
 * when the account allows it and the URL qualifies, then the native scheme handler, then the
 * internal hybrid opener. Last, a generic web page opens, started for result with code 1008 when
 * the context is an Activity.
 */
package com.cyroza.ecmall.business.bridge.router;

import android.app.Activity;
import android.content.Context;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.weex.WeexSchemeBridge;
import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.hybrid.HybridUtils;

public class UrlDispatcher {

    /**
     * 尝试依次以如下方式处理。
     * <ol>
     * <li/>弱网动态化协议
     * <li/>SchemeHandler能处理的native协议
     * <li/>HybridUtils.openUrl能处理的内部H5
     * <li/>非内部H5直接打开
     * </ol>
     *
     * @param context
     * @param uri
     */
    public static void dispatch(Context context, String uri) {
        if (!AccountManager.getInstance().isWeexDisabled() && WeexSchemeBridge.isDynamicScheme(uri)) {
            WeexSchemeBridge.openJumpPage(context, uri);
        } else if (SchemeHandler.handleNativeScheme(context, uri)) {

        }else if (HybridUtils.openUrl(context, uri)) {

        } else if (context instanceof Activity) {
            HybridNavigator.openWapSalesForResult((Activity) context, 1008, uri);
        } else {
            HybridNavigator.openWapSales(context, uri);
        }
    }
}
