// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): tells the plugins and the host fragment, through
// PluginManager.postMessage, when a page starts, finishes or fails to load.
package org.apache.cordova.engine;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The host page decides whether the app opens the link itself (a scheme, a native page).
        return parentEngine.cordova.getFragment().navigation(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        parentEngine.pluginManager.postMessage("onPageStarted", url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        parentEngine.pluginManager.postMessage("onPageFinished", url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only the page itself counts; a failed image or script leaves the page shown.
        if (!request.isForMainFrame()) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("errorCode", error.getErrorCode());
            data.put("description", String.valueOf(error.getDescription()));
            data.put("url", request.getUrl().toString());
            parentEngine.pluginManager.postMessage("onReceivedError", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
