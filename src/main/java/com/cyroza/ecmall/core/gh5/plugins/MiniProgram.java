/*
 * Cordova plugin that opens a WeChat mini program for a page request through the WeChat OpenSDK.
 * The first argument is parsed into a LauchMiniProgramBean, and a launch request is built from its
 * user name, path and type. The boolean from sendReq decides whether the page gets status Y or N.
 * Besides unknown actions, execute returns false when there is no fragment context or no callback
 * context.
 */
package com.cyroza.ecmall.core.gh5.plugins;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.gh5.bean.LauchMiniProgramBean;
import com.cyroza.mcp.wap.util.GWapJsonUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MiniProgram extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("lauchMiniProgram".equals(action)) {
            // optString gives an empty string for a missing argument.
            String json = args.optString(0);
            LauchMiniProgramBean lauchMiniProgramBean = JSON.parseObject(json, LauchMiniProgramBean.class);
            if (cordova != null && cordova.getFragment() != null && cordova.getFragment().getContext() != null) {
                boolean result = launchMiniProgram(lauchMiniProgramBean, cordova.getFragment().getContext());
                if (callbackContext != null) {
                    if (result) {
                        callbackContext.successJsonString(GWapJsonUtils.stringToJson("status", "Y"));
                    } else {
                        callbackContext.errorJsonString(GWapJsonUtils.stringToJson("status", "N"));
                    }
                    return true;
                }
            }

        }
        return false;
    }

    private boolean launchMiniProgram(LauchMiniProgramBean lauchMiniProgramBean, Context context) {
        // A new API object is created with the app's WeChat app id on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.wxAppId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = lauchMiniProgramBean.getUserName(); // 填小程序原始id
        req.path = lauchMiniProgramBean.getPath();            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        try {
            // A non-numeric type is only logged, which leaves miniprogramType at the request's
            // default value.
            req.miniprogramType = Integer.parseInt(lauchMiniProgramBean.getMiniProgramType());// 可选打开 开发版，体验版和正式版
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return api.sendReq(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }
}
