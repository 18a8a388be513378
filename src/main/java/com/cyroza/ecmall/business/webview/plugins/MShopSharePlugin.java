/*
 * Cordova plugin for the "mshopshare" action that reports a status object to the page: status 1
 * through onFail, and status 0 through onSuccess when an activity result with request code 100
 * arrives.
 */
package com.cyroza.ecmall.business.webview.plugins;

import android.content.Intent;

import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class MShopSharePlugin extends CordovaPlugin {

    private CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        try {
            if ("mshopshare".equals(action)) {
                mCallbackContext = callbackContext;
                // The action stores the callback and answers status 1 right away; nothing else is
                // started here.
                onFail();
                return true;
            }
        } catch (Exception e) {
            onFail();
        }
        // Unknown actions and thrown exceptions return false, which Cordova treats as an invalid
        // action.
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            onSuccess();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback makes any later activity result a no-op.
        mCallbackContext = null;
    }

    private void onSuccess() {
        if (mCallbackContext != null) {
            // Both statuses go through the success channel as JSON text, so the page tells them
            // apart only by the status value.
            mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("status", 0));
        }
    }

    private void onFail() {
        if (mCallbackContext != null) {
            mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("status", 1));
        }
    }
}
