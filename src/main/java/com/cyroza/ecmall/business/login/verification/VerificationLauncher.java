/*
 * Every entry point ends in launchWithCode, which builds the phone input screen's intent, copies
 * the caller's bundle into it, sets the from, type, code and tip extras, and then starts the
 * screen. launch fixes the flow type at 101 and passes no code or tip; launchWithTip passes no
 * code.
 */
package com.cyroza.ecmall.business.login.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * Opens the login's phone input screen by its scheme host: the kind of flow (EXTRA_TYPE_ID), with
 * the code already checked and the tip to show; requestCode -1 asks no result.
 */
public class VerificationLauncher {

    public static void launch(Context context, Bundle bundle, String title, int requestCode) {
        launchWithCode(context, bundle, title, null, 101, null, requestCode);
    }

    public static void launchWithTip(Context context, Bundle bundle, String title, int typeId, String tip, int requestCode) {
        launchWithCode(context, bundle, title, null, typeId, tip, requestCode);
    }

    public static void launchWithCode(Context context, Bundle bundle, String title, String code, int typeId,
                                      String tip, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.login_verification_phone);
        // When no intent is built, only a toast appears and nothing opens, so a caller waiting on
        // requestCode gets no result.
        if (intent == null) {
            ToastUtils.showText("暂不支持，请升级后使用此功能!");
            return;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // These keys are set after the bundle is copied, so they replace any keys of the same name
        // in it.
        intent.putExtra("from", title);
        intent.putExtra("EXTRA_TYPE_ID", typeId);
        intent.putExtra("code", code);
        intent.putExtra("tip", tip);
        // A result is asked only from an Activity with a non-negative requestCode; any other
        // context just starts the screen.
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
