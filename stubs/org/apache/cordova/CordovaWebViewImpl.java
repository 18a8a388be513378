// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): joins the engine, the plugins and the page.
// Plugin results and document events reach the page through the cordova.js calls
// cordova.callbackFromNative and cordova.fireDocumentEvent.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins one engine, its plugins and the page, with plugin results sent to the page as a script
 * call. Unlike Apache Cordova's class, this stub writes each result straight to the engine instead
 * of queuing it, and loading a page has no load timeout or navigation checks.
 */
public class CordovaWebViewImpl implements CordovaWebView {
    private final CordovaWebViewEngine engine;
    private CordovaInterface cordova;
    private PluginManager pluginManager;
    private CordovaPreferences preferences;
    private Map<String, String> headers = new HashMap<>();
    private boolean clearHistoryOnLoad;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    /**
     * Always builds the system WebView engine and ignores the preferences, unlike Apache Cordova,
     * which takes the engine class from the webview preference.
     */
    public static CordovaWebViewEngine createEngine(Context context, CordovaPreferences preferences) {
        return new SystemWebViewEngine(context, preferences);
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        if (this.cordova != null) {
            throw new IllegalStateException("CordovaWebView is already initialized");
        }
        this.cordova = cordova;
        this.preferences = preferences;
        pluginManager = new PluginManager(this, cordova, pluginEntries);
        engine.init(this, cordova, pluginManager);
        pluginManager.init();
    }

    @Override
    public boolean isInitialized() {
        return cordova != null;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public Context getContext() {
        return engine.getView().getContext();
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    @Override
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        if (recreatePlugins) {
            pluginManager.init();
        }
        engine.loadUrl(url, headers);
        if (clearHistoryOnLoad) {
            clearHistoryOnLoad = false;
            engine.clearHistory();
        }
    }

    @Override
    public void showWebPage(String url, boolean openExternal, boolean clearHistory, Map<String, Object> params) {
        if (openExternal) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            cordova.getActivity().startActivity(intent);
            return;
        }
        clearHistoryOnLoad = clearHistory;
        loadUrlIntoView(url, true);
    }

    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        PluginResult.Status status = result.getStatus();
        if (status == PluginResult.Status.NO_RESULT && result.getKeepCallback()) {
            return;
        }
        boolean success = status == PluginResult.Status.OK || status == PluginResult.Status.NO_RESULT;
        engine.evaluateJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + ","
                + status.ordinal() + ",[" + result.getEncodedMessage() + "]," + result.getKeepCallback() + ");");
    }

    @Override
    public void sendJavascriptEvent(String eventName, JSONObject parameter) {
        engine.evaluateJavascript("window.cordova&&cordova.fireDocumentEvent(" + JSONObject.quote(eventName) + ","
                + (parameter == null ? "{}" : parameter.toString()) + ");");
    }

    @Override
    public void sendJsEventPause() {
        sendJavascriptEvent("pause", null);
    }

    @Override
    public void sendJsEventResume() {
        sendJavascriptEvent("resume", null);
    }

    @Override
    public void handlePause(boolean keepRunning) {
        if (!isInitialized()) {
            return;
        }
        pluginManager.onPause(keepRunning);
        sendJsEventPause();
        // Timers keep running when the page is to go on in the background.
        if (!keepRunning) {
            engine.setPaused(true);
        }
    }

    @Override
    public void handleResume(boolean keepRunning) {
        if (!isInitialized()) {
            return;
        }
        engine.setPaused(false);
        pluginManager.onResume(keepRunning);
        sendJsEventResume();
    }

    @Override
    public void handleStart() {
        if (isInitialized()) {
            pluginManager.onStart();
        }
    }

    @Override
    public void handleStop() {
        if (isInitialized()) {
            pluginManager.onStop();
        }
    }

    /**
     * Only tells the plugins and destroys the engine; Apache Cordova's class first loads
     * about:blank.
     */
    @Override
    public void handleDestroy() {
        if (!isInitialized()) {
            return;
        }
        pluginManager.onDestroy();
        engine.destroy();
    }
}
