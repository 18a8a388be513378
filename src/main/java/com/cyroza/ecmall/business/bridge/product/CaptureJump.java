/*
 * Starts the scan screen for a result, sending requestCode both as the request code and as the
 * "scanFrom" extra. The result goes to the fragment when one is given and the context is an
 * AbsSubActivity. Otherwise the context itself, cast to Activity, starts the screen.
 */
package com.cyroza.ecmall.business.bridge.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class CaptureJump {
    /**
     * 打开扫码页面
     */
    public static void openCapture(Context context, int requestCode) {
        // Goes through the four-argument overload with no fragment and isNeedResult false.
        openCapture(context, null, requestCode, false);
    }

    public static void openCapture(Context context, Fragment fragment, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_CaptureActivity);
        intent.putExtra("scanFrom", requestCode);
        // A fragment is ignored when context is not an AbsSubActivity.
        if (context instanceof AbsSubActivity) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                AbsSubActivity absSubActivity = (AbsSubActivity) context;
                absSubActivity.startActivityForResult(intent, requestCode);
            }
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Works like the three-argument form but also adds the isNeedResult boolean through a Bundle
     * merged into the extras.
     */
    public static void openCapture(Context context, Fragment fragment, int requestCode, boolean isNeedResult) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_CaptureActivity);
        intent.putExtra("scanFrom", requestCode);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedResult", isNeedResult);
        intent.putExtras(bundle);

        if (context instanceof AbsSubActivity) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                AbsSubActivity absSubActivity = (AbsSubActivity) context;
                absSubActivity.startActivityForResult(intent, requestCode);
            }
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
