/*
 * Cordova plugin that handles "sendRequest" by running an HTTP request described in JSON; all
 * other actions go to the base network plugin. On the UI thread it first checks connectivity. It
 * then parses the first argument into an HttpRequestBean and hands it, with the callback context,
 * to a CordovaRequestTask, which answers the page.
 */
package com.cyroza.ecmall.core.gh5.plugins;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.gh5.bean.HttpRequestBean;
import com.cyroza.ecmall.core.gh5.task.CordovaRequestTask;
import com.cyroza.ecmall.frame.http.utils.GHttpUtils;
import com.cyroza.mcp.wap.plugin.BaseNetWorkPlugin;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.json.JSONException;

public class Network extends BaseNetWorkPlugin {
    /**
     * Key and value of the error payload sent when no network is available: errorMessage 401.
     */
    public static final String KEY_ERROR = "errorMessage";
    public static final String ERROR_NET = "401";

    @Override
    public boolean execute(String action, final CordovaArgs args,
                           final CallbackContext callbackContext) throws JSONException {
        if ("sendRequest".equals(action)) {
            request(args, callbackContext);
            return true;
        } else {
            return super.execute(action, args, callbackContext);
        }
    }

    private void request(final CordovaArgs args,
                         final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!GHttpUtils.isNetworkAvailable(cordova.getActivity())) {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, GWapJsonUtils.stringToJson(KEY_ERROR, ERROR_NET)));
                    return;
                }
                // optString yields an empty string for a missing argument, which fastjson parses
                // to a null bean.
                String params = args.optString(0);
                HttpRequestBean requestBean = JSON.parseObject(params, HttpRequestBean.class);
                if (requestBean != null) {
                    new CordovaRequestTask(cordova.getActivity(), requestBean.isNeedLoading(), requestBean,
                            callbackContext).exec();
                } else {
                    // A null bean gets a bare error result with no message.
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                }

            }
        });
    }
}
