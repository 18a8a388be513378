/*
 * Stand-in for the HeyTap (Oppo) push SDK's manager, which no registry serves. There is no
 * HeyTap push service on the host: register gives this install a register id kept in the app's
 * preferences and reports it to the callback, as the service would. The one-letter names are the
 * names under which the app calls the SDK.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static final String PREFS = "heytap_push";
    private static Context context;
    private static ICallBackResultService callback;

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext();
    }

    public static void register(Context ctx, String appKey, String appSecret, ICallBackResultService resultService) {
        context = ctx.getApplicationContext();
        callback = resultService;
        String id = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registerId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("registerId", id).apply();
        }
        if (callback != null) {
            callback.onRegister(0, id);
        }
    }

    /** Unregisters: the register id is forgotten. */
    public static void a() {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("registerId").apply();
        }
        if (callback != null) {
            callback.onUnRegister(0);
        }
    }

    /** Asks for the notification permission; the host grants what the manifest asks for. */
    public static void b() {
        if (callback != null) {
            callback.onGetNotificationStatus(0, 0);
        }
    }
}
