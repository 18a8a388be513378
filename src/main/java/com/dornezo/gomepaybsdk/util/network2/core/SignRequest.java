/*
 * Asks the gateway through "sign.in" for a new tid and tkey, sending the current
 * Constants.userAccount. When the reply has both fields non-empty, it stores them in the
 * preferences file that Constants.isOnline selects, updates Constants.userAccount and userToken,
 * and calls onSignSuccess. Any other reply, or a failed request, calls onSignFail. Subclasses
 * override the two empty hooks.
 */
package com.dornezo.gomepaybsdk.util.network2.core;

import android.content.Context;

import com.dornezo.gomepaybsdk.constant.Constants;
import com.dornezo.gomepaybsdk.util.JsonUtils2;
import com.dornezo.gomepaybsdk.util.PrefsUtils;
import com.dornezo.gomepaybsdk.util.network2.callback.SimpleCallback;

/**
 * 签到：网关不认当前签到信息时（err_code 400/401/403/404）取新的 tid 与 tkey，存入偏好文件后重试原请求
 */
class SignRequest {
    private final Context context;

    SignRequest(Context context) {
        this.context = context;
    }

    void executeSign() {
        RequestParams params = new RequestParams();
        // A null account is sent as an empty tid rather than leaving the field out.
        params.addParmams("tid", Constants.userAccount == null ? "" : Constants.userAccount);
        HttpsRequest.post(context, "sign.in", params, new SimpleCallback() {
            @Override
            public void onResponse(String response) {
                String tid = JsonUtils2.getStringField(response, "tid");
                String tkey = JsonUtils2.getStringField(response, "tkey");
                if (tid == null || tid.isEmpty() || tkey == null || tkey.isEmpty()) {
                    onSignFail();
                    return;
                }
                String prefs = Constants.isOnline ? Constants.cacheName : Constants.prefsName;
                PrefsUtils.getPrefs(context, prefs).putString("tid", tid).putString("tkey", tkey);
                // The statics are set after the prefs write and before onSignSuccess, so code run
                // from that hook reads the new values.
                Constants.userAccount = tid;
                Constants.userToken = tkey;
                onSignSuccess();
            }

            @Override
            public void onFailure(String error, Exception exception) {
                onSignFail();
            }
        });
    }

    protected void onSignSuccess() {
    }

    protected void onSignFail() {
    }
}
