/*
 * Builds a fresh JSON text on each getGParams call. It takes the app version, channel and device
 * id from DeviceInfo, and the system release and model from Build.
 */
package com.cyroza.ecmall.core.http;

import android.content.Context;
import android.os.Build;

import com.cyroza.ecmall.core.util.channel.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "gparams" request header: the app and device that send a request, as JSON.
 */
public class GParamsHelper {
    private final Context context;

    public GParamsHelper(Context context) {
        this.context = context;
    }

    public String getGParams() {
        JSONObject params = new JSONObject();
        try {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            // JSONObject.put with a null value removes the key, so a missing version, channel or
            // device id is left out of the JSON rather than sent as null.
            params.put("appVersion", deviceInfo.getVersionName());
            params.put("channel", deviceInfo.getChannel());
            params.put("deviceId", deviceInfo.getDeviceId());
            params.put("os", "android");
            params.put("osVersion", Build.VERSION.RELEASE);
            params.put("model", Build.MODEL);
        } catch (JSONException e) {
            // the keys are non-null
        }
        return params.toString();
    }
}
