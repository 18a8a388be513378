// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): the browser that a CordovaWebView drives.
package org.apache.cordova;

import android.view.View;

import java.util.Map;

public interface CordovaWebViewEngine {
    void init(CordovaWebView parentWebView, CordovaInterface cordova, PluginManager pluginManager);

    View getView();

    void loadUrl(String url, Map<String, String> headers);

    void clearHistory();

    void evaluateJavascript(String js);

    void setPaused(boolean paused);

    void destroy();
}
