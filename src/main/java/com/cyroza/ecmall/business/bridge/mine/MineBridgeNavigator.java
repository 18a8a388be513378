/*
 * Opens the QR code, friend list, friend selection and interest screens by building view intents
 * from string resources through SchemeIntentHelper and adding extras. Every method except
 * openInterestHost goes through dispatchIntent. There a negative request code means a plain start,
 * and any other value starts the screen for a result. The overloads without a code pass -1, so the
 * caller gets no result.
 */
package com.cyroza.ecmall.business.bridge.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.bridge.mine.param.MineBridgeParam;
import com.cyroza.ecmall.business.bridge.mine.param.MineSelectFriendParam;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class MineBridgeNavigator {

    /**二维码扫描和我的二维码**/
    public static void openQrCode(Context context, MineBridgeParam param) {
        openQrCodeForResult(context, param, -1);
    }

    public static void openQrCodeForResult(Context context, MineBridgeParam param, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.mine_qr_code);
        // param must be non-null, since its field is read directly.
        intent.putExtra("isFromPersonalPage", param.isFromPersonalPage);
        dispatchIntent(context, intent, requestCode);
    }

    /**新的朋友**/
    public static void openFriendListDefault(Context context) {
        openFriendList(context, -1);
    }

    public static void openFriendList(Context context, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.mine_friend);
        dispatchIntent(context, intent, requestCode);
    }

    /**选择新的朋友**/
    public static void openSelectFriend(Context context, MineSelectFriendParam param, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.mine_select_friend);
        // The request code comes from the method argument, not from param.requestCode.
        intent.putExtra("select_mode", param.mode);
        intent.putExtra("max_count", param.maxCount);
        // shield_list is left out when there is no list, while exists_member is put even when
        // existsIds is null.
        if (param.shieldList != null) {
            intent.putExtra("shield_list", param.shieldList);
        }
        intent.putExtra("exists_member", param.existsIds);
        dispatchIntent(context, intent, requestCode);
    }

    private static void dispatchIntent(Context context, Intent intent, int requestCode) {
        // Zero is not negative, so a request code of 0 still starts the screen for a result.
        if (requestCode < 0) {
            context.startActivity(intent);
        } else {
            // AbsSubActivity is checked first so that its own startActivityForResult runs. Any
            // other context is cast to Activity, so a non-Activity context with a non-negative
            // code throws ClassCastException.
            if (context instanceof AbsSubActivity) {
                ((AbsSubActivity) context).startActivityForResult(intent, requestCode);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }

    /**进入资料编辑页**/
    public static void openInterestHost(Context context) {
        // Always a plain start, since this method takes no request code.
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.mine_interest_host);
        intent.putExtra("enter_interest_from", "interest_after_mineinfo");
        context.startActivity(intent);
    }

}
