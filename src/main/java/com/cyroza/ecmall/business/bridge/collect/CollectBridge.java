/*
 * Opens the user's favourites. In wap mode it opens the web page on the secure wap server;
 * otherwise it opens the native screen and passes the source type along.
 */
package com.cyroza.ecmall.business.bridge.collect;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.UrlBuilder;
import com.cyroza.ecmall.business.bridge.WapUrls;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class CollectBridge extends UrlBuilder {
    /**
     * Only static members are used, so instances are not allowed.
     */
    private CollectBridge() {
    }

    /**
     * 我的收藏
     *
     * @param activity   上下文
     * @param sourceType 来源类型
     */
    public static void openMyCollect(Activity activity, String sourceType) {
        if (AccountManager.getInstance().isWapMode()) {
            // The early return keeps the native screen from also opening.
            SchemeRouter.open(activity, WapUrls.wapServerSecureUrl + "/my_collect.html");
            return;
        }

        Intent intent = SchemeIntentHelper.createViewIntent(activity, R.string.host_mine_collect);
        intent.putExtra("source_type", sourceType);
        activity.startActivity(intent);
    }
}
