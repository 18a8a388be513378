/*
 * Stand-in for the HMS Push messaging switch (com.huawei.hms.push), which no registry serves.
 * There is no HMS Core on the host: the switches (auto init, notification messages on or off)
 * are kept in the app's preferences and each call ends at once.
 */
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hms_push", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void setAutoInitEnabled(boolean enabled) {
        prefs.edit().putBoolean("autoInit", enabled).apply();
    }

    public Task<Void> turnOnPush() {
        prefs.edit().putBoolean("receiveNotifyMsg", true).apply();
        return new Task<>(null);
    }

    public Task<Void> turnOffPush() {
        prefs.edit().putBoolean("receiveNotifyMsg", false).apply();
        return new Task<>(null);
    }
}
