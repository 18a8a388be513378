/*
 * Gives a web page three navigation commands: open a URL in a new page of the host app, open a URL
 * in an external browser, and close the current screen. initialize caches the host fragment from
 * Cordova, and execute uses it for open and close, so initialize must run before those actions.
 * Each command answers with opened or closed set to Y through success, or to N through error.
 * Unknown actions return false.
 */
package com.cyroza.mcp.wap.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.mcp.wap.base.BaseWapFragmentInter;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 路由插件
 * Provides a mechanism to open new urls from the current webview.
 */
public class Route extends CordovaPlugin {
    public static final String TAG = "Route";
    /** 页面是否成功打开,key */
    public static final String JSON_OPENED = "opened";
    /** 页面是否成功关闭,key */
    public static final String JSON_CLOSED = "closed";
    /**
     * Taken from cordova.getFragment in initialize; open and close call through it.
     */
    private BaseWapFragmentInter mFragment;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        mFragment = cordova.getFragment();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        String url = "";
        switch (action) {
            case "open":
                try {
                    // getString throws JSONException when the first argument is absent, and the
                    // catch then replies opened N.
                    url = args.getString(0);
                    if (TextUtils.isEmpty(url)) {
                        callbackContext.errorJsonString(GWapJsonUtils.stringToJson(JSON_OPENED, "N"));
                        return true;
                    }
                    // The success reply only means the URL was handed to the fragment, not that
                    // the page loaded.
                    mFragment.startPageForUrl(url);
                    callbackContext.successJsonString(GWapJsonUtils.stringToJson(JSON_OPENED, "Y"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackContext.errorJsonString(GWapJsonUtils.stringToJson(JSON_OPENED, "N"));
                }
                return true;

            case "openBrowser":
                try {
                    url = args.getString(0);
                    if (TextUtils.isEmpty(url)) {
                        callbackContext.errorJsonString(GWapJsonUtils.stringToJson(JSON_OPENED, "N"));
                        return true;
                    }

                    try {
                        // ACTION_VIEW with CATEGORY_BROWSABLE asks the system for an app that can
                        // show the URL. If none is installed, ActivityNotFoundException is thrown
                        // and opened N is sent.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        cordova.startActivty(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        LOG.e(TAG, "Error loading url " + url, e);
                        callbackContext.errorJsonString(GWapJsonUtils.stringToJson(JSON_OPENED, "N"));
                        return true;
                    }

                    callbackContext.successJsonString(GWapJsonUtils.stringToJson(JSON_OPENED, "Y"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackContext.errorJsonString(GWapJsonUtils.stringToJson(JSON_OPENED, "N"));
                }
                return true;

            case "close":
                try {
                    // optString does not throw, so a missing argument just skips the result data
                    // and the screen still closes.
                    String resultData = args.optString(0);
                    if (!TextUtils.isEmpty(resultData)) {
                        Intent intent = new Intent();
                        intent.putExtra("resultData", resultData);
                        // The string is returned to whoever started this activity, under the extra
                        // key resultData with result code 6180.
                        mFragment.activity().setResult(6180, intent);
                    }
                    // finish only requests closing, so closed Y is sent while the activity is
                    // still finishing.
                    mFragment.activity().finish();
                    callbackContext.successJsonString(GWapJsonUtils.stringToJson(JSON_CLOSED, "Y"));

                } catch (Exception e) {
                    // Any exception here is answered with closed N instead of propagating to
                    // Cordova.
                    e.printStackTrace();
                    callbackContext.errorJsonString(GWapJsonUtils.stringToJson(JSON_CLOSED, "N"));
                }

                return true;

            default:
                // Returning false tells Cordova this plugin does not handle the action.
                return false;
        }
    }
}
