/*
 * Declares the hooks a host supplies to the cart code: environment name constants, navigation and
 * sharing, the current user's details, and event tracking plus a share value;
 * ShopcartLauncher.launch receives one of each callback.
 */
package com.cyroza.ecmall.shopcart;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;

import java.util.Map;

public interface ShopcartCallback {

    /**
     * Plain string constants; nothing here checks that an environment value is one of them.
     */
    interface Environment {
        String PRE = "PRE";
        String UAT = "UAT";
        String PRD = "PRD";
    }

    interface SchemeCallBack {
        void schemeJump(Context context, String url);

        void jumpToLogin(Context context, int requestCode);

        void jumpHome(Context context, int tabIndex, int scrollToTop);

        void openShare(Activity activity, ShareRequest request, ShareProcessIntercept intercept);
    }

    interface UserCallBack {

        String getUserId();

        boolean isLogin();

        String getGomeUserId();

        String getUserIcon();

        String getUserNick();

        String getUserType();

        String getUserTypeDesc();

        String getShopId();

    }

    interface UtilCallBack {

        void trackActionEvent(View view, String eventName, Map<String, Object> params);

        void trackActionEvent(View view, Map<String, Object> params);

        String getShareKid();
    }

}
