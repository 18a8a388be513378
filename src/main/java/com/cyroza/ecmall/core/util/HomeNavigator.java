/*
 * Opens the home screen at a chosen tab by building the home scheme intent and passing the tab id
 * as the "currentTab" extra. Nothing starts when the intent does not resolve to an activity in the
 * current process, because createViewIntent then returns null.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.R;

public class HomeNavigator {

    public static void openHomeTab(Context context, int tabId) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.home_GomeEMallActivity);
        if (intent != null) {
            intent.putExtra("currentTab", tabId);
            context.startActivity(intent);
        }
    }
}
