// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): answers one JS call. Unless a result keeps the
// callback, the first answer finishes it and later ones are dropped.
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {
    private static final String TAG = "CordovaPlugin";

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (finished) {
                LOG.e(TAG, "Attempted to send a second callback for ID: " + callbackId);
                return;
            }
            finished = !pluginResult.getKeepCallback();
        }
        webView.sendPluginResult(pluginResult, callbackId);
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    /** Answers with JSON text, which JS receives as an object. */
    public void successJsonString(String json) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, json, true));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    /** Fails the call with JSON text, which JS receives as an object. */
    public void errorJsonString(String json) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, json, true));
    }
}
