/*
 * Stand-in for the Meizu (Flyme) push SDK's PushManager, which no registry serves. There is no
 * Flyme push service on the host: registration keeps a push id of this install in the app's
 * preferences and reports the outcome to the app's receiver, as the service would.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "mz_push";

    public static void register(Context context, String appId, String appKey) {
        String pushId = getPushId(context);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("pushId", pushId).apply();
        }
        report(context, "register_status", pushId);
    }

    public static void unRegister(Context context, String appId, String appKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("pushId").apply();
        report(context, "unregister_status", null);
    }

    /** The push id that register gave this install, null before. */
    public static String getPushId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("pushId", null);
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        report(context, "sub_alias_status", pushId);
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, int type, boolean on) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("switch" + type, on).apply();
        report(context, "push_status", pushId);
    }

    private static void report(Context context, String method, String pushId) {
        context.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra("method", method).putExtra("code", "200").putExtra("pushId", pushId));
    }
}
