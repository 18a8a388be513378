/*
 * Filters what the Cordova web view may load with WebPageUtils.checkUrl. Rejected page navigations
 * are dropped and rejected resource urls get an empty local response, while accepted urls follow
 * the Cordova default handling.
 */
package com.cyroza.ecmall.core.gh5.client;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;

import com.cyroza.ecmall.core.gh5.utils.WebPageUtils;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class HybridWebViewClient extends SystemWebViewClient {


    public HybridWebViewClient(SystemWebViewEngine parentEngine) {
        super(parentEngine);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true tells the WebView the app has handled the url, so a rejected link simply
        // does not open.
        if (!WebPageUtils.checkUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (!WebPageUtils.checkUrl(url)) {
            // The WebView uses this empty text/plain response instead of fetching the resource, so
            // a rejected url is never requested from the network.
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

}
