package com.cyroza.ecmall.businessview.config;

import android.content.Context;

/**
 * Jumps that the business-view module leaves to the host app.
 */
public interface SchemeNavigator {
    void schemeJump(Context context, String schemeUrl);

    void jumpCurrencyPageBridge(Context context);
}
