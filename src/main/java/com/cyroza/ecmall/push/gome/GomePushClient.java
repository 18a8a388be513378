/*
 * Push client that starts and stops a background push connection. isSupCurrentSys always reports
 * true, and isUseThirdToken always reports false. register clears the heartbeat and check alarms,
 * then starts PushJobIntentService on Android O and later, or PushService on earlier versions.
 * unRegister clears only the heartbeat alarm and stops the same service. The alias, tag and
 * activity-result methods do nothing. initContext must run first, because register and unRegister
 * pass mContext straight to the alarm and service helpers.
 */
package com.cyroza.ecmall.push.gome;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyroza.ecmall.push.core.PushClient;

public class GomePushClient implements PushClient {

    private Context mContext;

    @Override
    public boolean isSupCurrentSys() {
        return true;
    }

    @Override
    public void initContext(Context context) {
        // The application context is stored rather than the caller's context, so the client does
        // not keep a short-lived activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void register() {
        // 取消心跳检测定时器
        MalarmManagers.AlarmManagers(mContext, 1);
        // 取消检测定时器
        MalarmManagers.AlarmManagers(mContext, 0);
        // The version split must match the one in unRegister and the receiver, or a service
        // started on one path would be stopped on the other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PushJobIntentService.actionStart(mContext);
        } else {
            PushService.actionStart(mContext);
        }
    }

    public boolean isUseThirdToken() {
        return false;
    }

    public void unRegister() {
        // Only alarm type 1 is cleared here; type 0, which register also clears, is left alone.
        MalarmManagers.AlarmManagers(mContext, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PushJobIntentService.actionStop(mContext);
        } else {
            PushService.actionStop(mContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void bindAlias(String alias) {

    }

    public void unBindAlias(String alias) {

    }

    public void addTag(String tag) {

    }

    public void deleteTag(String tag) {

    }
}
