/*
 * Clears the stored pattern-unlock results when the screen turns off, working on the shared map in
 * MeiyingbaoPatternSecret. If the entry for the current session token is flagged isSettingLock,
 * the broadcast is ignored entirely. Otherwise every user's entry is reset.
 */
package com.cyroza.ecmall.business.bridge.meiyingbao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.app.AppState;

import java.util.Iterator;
import java.util.Map;

/***
 * Class_Name AppBroadcastReceiver
 */
public class AppBroadcastReceiver extends BroadcastReceiver {
    private Context appContext;

    public AppBroadcastReceiver(Context context) {
        appContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing entry for the token counts as unlocked, so the reset still runs.
        if (MeiyingbaoPatternSecret.userSettings.get(AppState.sessionToken) != null && MeiyingbaoPatternSecret.userSettings.get(AppState.sessionToken).isSettingLock) {
            return;
        }
        if (intent.getAction() == Intent.ACTION_SCREEN_OFF) {
            Iterator settingsIt = MeiyingbaoPatternSecret.userSettings.entrySet().iterator();
            while (settingsIt.hasNext()) {
                Map.Entry setting = (Map.Entry) settingsIt.next();
                ((MeiyingbaoPatternSecret.UserSetting) setting.getValue()).mPatternResult = 0;
                ((MeiyingbaoPatternSecret.UserSetting) setting.getValue()).mResultCodeForPattern = -1;
            }
        }

    }
}
