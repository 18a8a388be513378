// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): the web view that hosts the page and its plugins.
package org.apache.cordova;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public interface CordovaWebView {
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    boolean isInitialized();

    View getView();

    Context getContext();

    CordovaWebViewEngine getEngine();

    PluginManager getPluginManager();

    CordovaPreferences getPreferences();

    /** Headers sent with every page that loadUrlIntoView loads. */
    void setHeaders(Map<String, String> headers);

    void loadUrlIntoView(String url, boolean recreatePlugins);

    void showWebPage(String url, boolean openExternal, boolean clearHistory, Map<String, Object> params);

    void sendPluginResult(PluginResult result, String callbackId);

    /** Fires the named document event in the page, with the parameters as its detail. */
    void sendJavascriptEvent(String eventName, JSONObject parameter);

    void sendJsEventPause();

    void sendJsEventResume();

    void handlePause(boolean keepRunning);

    void handleResume(boolean keepRunning);

    void handleStart();

    void handleStop();

    void handleDestroy();
}
