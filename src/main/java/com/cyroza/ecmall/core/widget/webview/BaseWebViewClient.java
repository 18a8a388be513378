/*
 * Decides which URLs the web view may load. Dial links, links outside a loaded whitelist, links
 * marked as needing login and URLs that SchemeHandler accepts are consumed instead of loaded. When
 * a page fails, the page body is emptied and the EmptyViewBox shows a network-error or
 * general-error view. The URL that failed is kept in mFailingUrl, so that tapping the empty view
 * calls reload, which clears history, syncs cookies and loads that URL again.
 */
package com.cyroza.ecmall.core.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.task.SessionCheckTask;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.WapWhitelist;
import com.cyroza.ecmall.core.util.WebCookieSynchronizer;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.gutils.PhoneUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;

@Deprecated
public class BaseWebViewClient extends WebViewClient implements
        EmptyViewBox.OnEmptyClickListener {

    protected Context mContext;
    public EmptyViewBox mEmptyViewBox;
    private WebView mWebView;
    /**
     * Written only in onReceivedError and read only in reload, so a reload before any error passes
     * null to the cookie sync and the load.
     */
    private String mFailingUrl;

    /**
     * The EmptyViewBox wraps the given WebView, and this client is registered as its click
     * listener, which is how reload gets called.
     */
    public BaseWebViewClient(Context context, WebView webView) {
        this.mContext = context;
        mEmptyViewBox = new EmptyViewBox(mContext, webView);
        mEmptyViewBox.setOnEmptyClickListener(this);
        this.mWebView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Returning true keeps the WebView from loading the URL; each branch that handles the URL
     * itself returns true.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // "gome:" URLs are checked before decoding and are passed unchanged to an ACTION_DIAL
            // intent.
            if (url.startsWith("gome:")) {
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse(url));
                mContext.startActivity(intent);
                return true;
            }
            // Later checks see the decoded URL. "tel:" matches only as a prefix.
            String mUrl = URLDecoder.decode(url, "utf-8");
            if (mUrl.startsWith("tel:")) {//拨打电话
                PhoneUtils.dial(mContext, mUrl);
                return true;
            } else {
                // 白名单过滤，只允许白名单内的url打开
                if (!AppConfig.whitelistDisabled) {
                    WapWhitelist whitelist = GlobalApplication.whitelist;
                    if (whitelist != null && whitelist.patterns != null
                            && whitelist.patterns.size() > 0) {
                        boolean isUrlWhiteListed = whitelist.isUrlAllowed(mUrl);
                        LogUtils.logError(
                                "whiteList",
                                "url=" + mUrl + ", isUrlWhiteListed = "
                                        + isUrlWhiteListed);
                        if (!isUrlWhiteListed) {
                            return true;
                        }
                    }
                }
                //登录过滤
                String isLogin = Uri.parse(mUrl).getQueryParameter("nlg");
                if ("1".equals(isLogin)) {
                    isNeedLogin(mUrl);
                    return true;
                } else {
                    // URLs that SchemeHandler handles natively are consumed; everything else
                    // reaches the final false and loads normally.
                    if (SchemeHandler.handleNativeScheme(mContext, mUrl)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a decode error, cancels the navigation.
            e.printStackTrace();
            return true;
        }
        // Reached only when no filter consumed the URL, so the WebView loads it itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // Replaces the document body with an empty string through JavaScript before the error view
        // is shown.
        SensorsDataAutoTrackHelper.loadUrl(view, ("javascript:document.body.innerHTML=\""
                + ""
                + "\""));
        // When there is no connection the network-error view is shown; otherwise the general error
        // view is shown.
        if (!NetworkUtils.isConnected(mContext)) {
            mEmptyViewBox.showNetError();
        } else {
            mEmptyViewBox.showError();
        }
        mFailingUrl = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Called when the empty view is tapped. While still offline it only shows the network error
     * again; otherwise it shows the content and reloads the stored failing URL with cookies synced
     * first.
     */
    @Override
    public void reload(View view) {
        mWebView.clearHistory();
        if (!NetworkUtils.isConnected(mContext)) {
            mEmptyViewBox.showNetError();
        } else {
            mEmptyViewBox.showContent();
            WebCookieSynchronizer.syncCookies(mFailingUrl, mContext);
            SensorsDataAutoTrackHelper.loadUrl(mWebView, mFailingUrl);
        }
    }

    /**
     * When AppState.isUpdating is false, login starts at once with request code 1, and the calling
     * context's class name is passed in the bundle. Otherwise a SessionCheckTask runs first.
     */
    private void isNeedLogin(final String url) {
        if (!AppState.isUpdating) {
            if (LoginUtils.getLoginManagerInterface() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("className", mContext.getClass().getName());
                LoginUtils.getLoginManagerInterface().startLogin(mContext, bundle, 1);
            }
        } else {
            new SessionCheckTask(mContext, true) {
                @Override
                public void onPost(boolean result, String flag, String message) {
                    // The URL is loaded directly only when the flag is not "Y" (case ignored) and
                    // both referer and tag are non-empty; in every other case login is started, as
                    // in the branch above.
                    if (!"Y".equalsIgnoreCase(flag)
                            && !TextUtils.isEmpty(AppState.getInstance().referer)
                            && !TextUtils.isEmpty(AppState.getInstance().tag)) {
                        WebCookieSynchronizer.syncCookies(url, mContext);
                        SensorsDataAutoTrackHelper.loadUrl(mWebView, url);
                    } else {
                        if (LoginUtils.getLoginManagerInterface() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("className", mContext.getClass().getName());
                            LoginUtils.getLoginManagerInterface().startLogin(mContext, bundle, 1);
                        }
                    }
                }
            }.exec();
        }
    }
}
