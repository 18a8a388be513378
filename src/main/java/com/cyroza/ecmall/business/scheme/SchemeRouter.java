/*
 * Opens a scheme by trying, in turn, the core native scheme handler, then the handlers in
 * SchemeRegistry, and finally a WAP sales page.
 */
package com.cyroza.ecmall.business.scheme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;

public class SchemeRouter {

    public static boolean open(final Context context,String scheme, Bundle bundle, String str,boolean fromWap) {
        return open(context,scheme, bundle, str, fromWap, -1);
    }

    /**
     * Uses no Bundle and an empty str, allows the WAP fallback, and passes -1 as the request code.
     */
    public static boolean open(final Context context,String scheme) {
        return open(context,scheme, null, "", true, -1);
    }

    /**
     * Tries the native scheme handler, then the registered handlers, and optionally falls back to the WAP page.
     */
    public static boolean open(final Context context,String scheme, Bundle bundle, String str,boolean fromWap,int p_requestCode) {
        if(context != null) {
        // Uses the fixed tag "scheme_from_native" and passes str through. A true result ends
        // routing at once.
        boolean bool = com.cyroza.ecmall.core.scheme.SchemeHandler.handleSchemeWithParams(context, scheme, "scheme_from_native",true, bundle, str);
        if (!bool) {
            bool = SchemeRegistry.getInstance().dispatch(context, scheme, bundle, str);
            if (!bool) {
                // The WAP fallback runs only for a non-empty scheme with fromWap set. Even when it
                // starts the page, the method returns false, just as it does for a null context.
                if (!TextUtils.isEmpty(scheme) && fromWap) {
                    WapSalesBridge.startWapSalesActivity(context, null, scheme, "", str, bundle, p_requestCode);
                }
            }else{
                return true;
            }
        }else{
            return true;
            }
        }
        return false;
    }
}
