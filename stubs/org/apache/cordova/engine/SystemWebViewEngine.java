// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): the engine on the system WebView. The page calls
// plugins through the JS interface "_cordovaNative": exec(service, action, callbackId, argsJson).
package org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginManager;

import java.util.Map;

/**
 * Wraps one system WebView: init wires the page clients and the exec interface, and script from
 * plugins is posted to the view's thread. Unlike Apache Cordova's engine, this stub sets only
 * JavaScript, DOM storage and an appended user agent.
 */
public class SystemWebViewEngine implements CordovaWebViewEngine {
    protected final WebView webView;
    protected final CordovaPreferences preferences;
    protected CordovaWebView parentWebView;
    protected CordovaInterface cordova;
    protected PluginManager pluginManager;

    public SystemWebViewEngine(Context context, CordovaPreferences preferences) {
        this.webView = new WebView(context);
        this.preferences = preferences;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, final PluginManager pluginManager) {
        this.parentWebView = parentWebView;
        this.cordova = cordova;
        this.pluginManager = pluginManager;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String append = preferences.getString("AppendUserAgent", null);
        if (append != null) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + append);
        }
        // The host page may hand its own clients, built on this engine.
        SystemWebViewClient client = cordova.getFragment().createWebViewClient();
        SystemWebChromeClient chromeClient = cordova.getFragment().createWebChromeClient();
        webView.setWebViewClient(client != null ? client : new SystemWebViewClient(this));
        webView.setWebChromeClient(chromeClient != null ? chromeClient : new SystemWebChromeClient(this));
        // This exec takes no bridge secret, unlike Apache Cordova's exposed API, whose exec takes
        // one as its first argument.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void exec(String service, String action, String callbackId, String arguments) {
                pluginManager.exec(service, action, callbackId, arguments);
            }
        }, "_cordovaNative");
    }

    public CordovaWebView getCordovaWebView() {
        return parentWebView;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void evaluateJavascript(final String js) {
        // Plugins answer from any thread; the WebView is only touched on its own.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }

    @Override
    public void setPaused(boolean paused) {
        if (paused) {
            webView.onPause();
            webView.pauseTimers();
        } else {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
