// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): hands the page's load progress and title to the
// plugins and the host fragment through PluginManager.postMessage.
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SystemWebChromeClient extends WebChromeClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        parentEngine.pluginManager.postMessage("onProgressChanged", newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        parentEngine.pluginManager.postMessage("onReceivedTitle", title);
    }
}
