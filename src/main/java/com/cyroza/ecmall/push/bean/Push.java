package com.cyroza.ecmall.push.bean;

import android.content.Context;
import android.os.Build;

import com.cyroza.ecmall.push.utils.EasySp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The parameters of the push server's requests (device registration, delivery feedback, third-party
 * tokens, the signed-in user), all keyed by this install's client id.
 */
public class Push {
    private static final String KEY_CLIENT_ID = "push_client_id";

    private Push() {
    }

    /** This install's client id: made once, kept in the push preferences. */
    public static synchronized String getClientId(Context context) {
        EasySp sp = EasySp.getInstance(context);
        String clientId = sp.getString(KEY_CLIENT_ID, "");
        if (clientId.isEmpty()) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.putString(KEY_CLIENT_ID, clientId);
        }
        return clientId;
    }

    /**
     * The skip parameters of a push message's JSON, under the keys that the vendor channels'
     * scheme links use too (mId, surl, cmpid) and img; null for no message.
     */
    public static SkipParameters parseSkipParameters(JSONObject message) {
        if (message == null) {
            return null;
        }
        return new SkipParameters(message.optString("mId"), message.optString("surl"),
                message.optString("cmpid"), message.optString("img"));
    }

    /** The device as the server registers it: client id, system, model, push channel and its token. */
    public static Map<String, String> createRegisterJson(Context context) {
        Map<String, String> params = baseParams(context);
        params.put("osType", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("appVersion", appVersion(context));
        params.put("pushType", EasySp.getInstance(context).getString("gpushType", "0"));
        params.put("thirdToken", EasySp.getInstance(context).getString("gpushThirdtoken", ""));
        params.put("notificationOpen", EasySp.getInstance(context).getString("notification_open", "Y"));
        return params;
    }

    /** A message's state for this client: 2 arrived, 3 seen. */
    public static Map<String, String> createFeedbackrJson(Context context, String status, String messageId) {
        Map<String, String> params = baseParams(context);
        params.put("status", status);
        params.put("messageId", messageId);
        return params;
    }

    public static Map<String, String> createDeviceNetworkStatusJson(Context context) {
        Map<String, String> params = baseParams(context);
        params.put("notificationOpen", EasySp.getInstance(context).getString("notification_open", "Y"));
        return params;
    }

    /** The token that the phone maker's push service gave this client. */
    public static Map<String, String> createSubmitMiIdJson(Context context, String pushToken) {
        Map<String, String> params = baseParams(context);
        params.put("pushType", EasySp.getInstance(context).getString("gpushType", "0"));
        params.put("regId", pushToken);
        return params;
    }

    public static Map<String, String> createPushUpdateUser(Context context, String userId) {
        Map<String, String> params = baseParams(context);
        params.put("userId", userId);
        return params;
    }

    private static Map<String, String> baseParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("clientId", getClientId(context));
        return params;
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
