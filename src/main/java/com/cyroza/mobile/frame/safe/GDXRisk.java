package com.cyroza.mobile.frame.safe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The risk check's captcha: a dialog that the user confirms; on confirm the callback gets a
 * map whose "token" the caller sends with its request again. Cancelling calls nothing.
 * loadToken stands in for the risk SDK's device token: one token a run, handed to the callback.
 */
public final class GDXRisk {

    public interface CaptchaCallback {
        void onCaptchaSuccess(Map map);
    }

    public interface TokenCallback {
        void onTokenSuccess(String token);
    }

    private static String deviceToken;

    private GDXRisk() {
    }

    public static void verify(Context context, String scene, int type, final CaptchaCallback callback) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final String token = scene + "-" + type + "-" + System.currentTimeMillis();
        new AlertDialog.Builder(context)
                .setTitle("安全验证")
                .setMessage("请确认不是机器操作")
                .setPositiveButton("确认", (d, w) -> {
                    if (callback != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", token);
                        callback.onCaptchaSuccess(map);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static synchronized void loadToken(TokenCallback callback) {
        if (deviceToken == null) {
            deviceToken = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onTokenSuccess(deviceToken);
        }
    }
}
