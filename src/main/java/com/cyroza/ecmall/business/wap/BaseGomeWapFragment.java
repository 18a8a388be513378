/*
 * Fills the web fragment's hooks for the mall. Links the page opens go to the login screen or the
 * URL dispatcher. In-page navigation goes to hybrid pages, the login screen, or the native scheme
 * handler. The fragment also supplies the alert view, cookie sync, user agent, extra headers and
 * image views. startPageForUrl and navigation use the same login-page test: the host contains
 * either configured host string, the path is /login.html, the scheme is http or https, and a login
 * manager is available. loadUrl binds the analytics tracker to the web view before every load.
 */
package com.cyroza.ecmall.business.wap;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.analysis.AnalyticsTracker;
import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.gh5.R;
import com.cyroza.ecmall.core.hybrid.HybridUtils;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.WebCookieSynchronizer;
import com.cyroza.ecmall.core.util.WebRootPathBuilder;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.mcp.wap.GWapFragment;
import com.cyroza.mcp.wap.base.GWapAlertView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseGomeWapFragment extends GWapFragment {

    @Override
    public void startPageForUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String mHost = uri.getHost();
            String path = uri.getPath();
            String protocol = uri.getScheme();
            String httpHostScheme = getString(R.string.http_host_scheme);
            String httpAtgHostScheme = getString(R.string.http_atg_host_scheme);
            if (!TextUtils.isEmpty(mHost)
                    && (mHost.contains(httpHostScheme) || mHost.contains(httpAtgHostScheme))
                    && "/login.html".equals(path)
                    && ("http".equals(protocol) || "https".equals(protocol))
                    && LoginUtils.getLoginManagerInterface() != null) {
                LoginUtils.getLoginManagerInterface().startLogin(activity(), null, 2010);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        UrlDispatcher.dispatch(activity(), url);
    }

    @Override
    public GWapAlertView createAlertView() {
        return new WapAlertView(activity(), getContentView());
    }

    @Override
    protected void loadUrl(String target) {
        // A failure to bind the tracker is ignored so that the page load itself always goes ahead.
        try {
            AnalyticsTracker.getInstance().bindWebView(getWebView());
        } catch (Exception e) {

        }

        super.loadUrl(target);
    }

    @Override
    public boolean navigation(String url) {

        // Rewrites the gplus scheme to the app's own base scheme first, so every later check sees
        // one scheme.
        if (url.startsWith("gplus://")) {
            url = url.replace("gplus://", getContext().getResources().getString(R.string.base_scheme) + "://");
        }
        Uri uri = Uri.parse(url);
        List<String> params = uri.getPathSegments();
        if (params != null && !params.isEmpty()) {
            for (String key : params) {
                if (key.equals("hybrid")) {
                    HybridUtils.openUri(activity(), uri, null);
                    return true;
                }
            }
        }

        // This is the same login-page test as startPageForUrl, but it runs after the rewrite and
        // the hybrid check and reports the URL as handled.
        try {
            Uri uri2 = Uri.parse(url);
            String mHost = uri2.getHost();
            String path = uri2.getPath();
            String protocol = uri2.getScheme();
            String httpHostScheme = getString(R.string.http_host_scheme);
            String httpAtgHostScheme = getString(R.string.http_atg_host_scheme);
            if (!TextUtils.isEmpty(mHost)
                    && (mHost.contains(httpHostScheme) || mHost.contains(httpAtgHostScheme))
                    && "/login.html".equals(path)
                    && ("http".equals(protocol) || "https".equals(protocol))
                    && LoginUtils.getLoginManagerInterface() != null) {
                LoginUtils.getLoginManagerInterface().startLogin(activity(), null, 2010);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Whatever the native scheme handler returns tells the web view whether the URL was
        // consumed.
        return SchemeHandler.handleNativeScheme(activity(), url);
    }

    @Override
    public void synCookie(String cookie) {
        WebCookieSynchronizer.syncCookies(cookie, activity());
    }

    @Override
    public String createUserAgent() {
        // The user agent is a root path built from the app name and the device's version code.
        String version = DeviceInfo.getInstance(activity()).getVersionCode();
        String rootPath = WebRootPathBuilder.buildWebRootPath(activity(), AppState.getAppName(), version);
        return rootPath;
    }

    @Override
    public Map<String, String> createHeaders() {
        Map<String, String> headers = null;
        // Null means no extra headers. Only mini-site accounts send site=mini.
        if (AccountManager.getInstance().isMiniSite()) {
            headers = new HashMap<String, String>();
            headers.put("site", "mini");
        }
        return headers;
    }

    @Override
    public View createCustomImageView(Context context, String aHref, int scheme) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // The same resource is used for the placeholder and for the failure image, so a broken
        // link looks like a load still in progress.
        imageView.getHierarchy().setPlaceholderImage(scheme);
        imageView.getHierarchy().setFailureImage(scheme);
        ImageLoader2.loadImage(context, imageView, aHref);
        return imageView;
    }
}
