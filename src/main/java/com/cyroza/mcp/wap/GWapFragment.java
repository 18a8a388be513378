/*
 * Runs a web page in the wap fragment: onActivityCreated hands the KEY_URL argument to lu, which
 * remembers it and either loads it or shows the no-network view, and reLoad repeats lu with the
 * remembered URL. The web view's events arrive in onMessage, which drives the progress bar, passes
 * titles to the title controller and reports the end of loading, then lets BaseWapFragment see
 * each event too. The other overrides supply the defaults that BaseWapFragmentInter asks for.
 */
package com.cyroza.mcp.wap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.cyroza.mcp.wap.base.BaseWapFragment;
import com.cyroza.mcp.wap.base.GWapAlertView;
import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mcp.wap.plugin.ViewPluginProxy;
import com.cyroza.mcp.wap.util.GWapUtils;
import com.cyroza.mcp.wap.view.GWapTitleControllerImpl;
import com.cyroza.mcp.wap.view.WapAlertViewImpl;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewClient;

import java.util.Map;

/**
 * The wap page ready to use: loads the URL of its KEY_URL argument, shows the load progress and
 * the page title, and falls back to the plain alert dialogs, title controller and plugin proxy.
 * Page types override the hooks they change.
 */
public class GWapFragment extends BaseWapFragment {

    /** The page last asked for, which reLoad loads again. */
    private String mUrl;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments or an empty URL nothing loads, and the page stays blank until lu is
        // called.
        String url = getArguments() == null ? null : getArguments().getString("KEY_URL");
        if (!TextUtils.isEmpty(url)) {
            lu(url);
        }
    }

    /**
     * Loads url, or shows the no-network view when the device is offline.
     */
    public void lu(String url) {
        // Stored before the network check, so a reLoad after the device comes online retries the
        // URL that could not load here.
        mUrl = url;
        if (!GWapUtils.isNetAvailable(activity())) {
            // When mAlertView is null, the offline case only records the URL.
            if (mAlertView != null) {
                mAlertView.showNoNetConnLayout();
            }
            return;
        }
        loadUrl(url);
    }

    @Override
    public void reLoad() {
        // Before the first lu call there is nothing to load again.
        if (mUrl != null) {
            lu(mUrl);
        }
    }

    @Override
    public GWapAlertView getAlertView() {
        return mAlertView;
    }

    @Override
    public GWapAlertView createAlertView() {
        return new WapAlertViewImpl(activity());
    }

    @Override
    public GWapTitleController createTitleModifyController() {
        return new GWapTitleControllerImpl(this);
    }

    @Override
    public ViewPluginProxy createViewPluginProxy(CordovaPlugin plugin) {
        return new ViewPluginProxy(plugin);
    }

    @Override
    public Map<String, String> createHeaders() {
        // No extra headers go with page loads.
        return null;
    }

    @Override
    public String createUserAgent() {
        // Nothing is added to the user agent.
        return "";
    }

    @Override
    public void synCookie(String url) {
    }

    @Override
    public void startPageForUrl(String url) {
        // The URL goes to an app that takes ACTION_VIEW for it, not to this web view.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public boolean navigation(String url) {
        // The web view loads every URL itself.
        return false;
    }

    @Override
    public View createCustomImageView(Context context, String url, int defResId) {
        // Only the default resource is shown; url is not fetched.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(defResId);
        return imageView;
    }

    @Override
    public SystemWebViewClient createWebViewClient() {
        // null here and in createWebChromeClient keeps the engine's own clients.
        return null;
    }

    @Override
    public SystemWebChromeClient createWebChromeClient() {
        return null;
    }

    @Override
    public boolean backWapView() {
        WebView webView = getWebView();
        // false lets the caller handle the back press itself when the web view has no history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onLoadError(String failingUrl, int errorCode) {
        if (mAlertView == null) {
            return;
        }
        // The network is checked when the error arrives, so an offline device gets the no-network
        // view and any other failure gets the load-failed view.
        if (GWapUtils.isNetAvailable(activity())) {
            mAlertView.showLoadFailedLayout();
        } else {
            mAlertView.showNoNetConnLayout();
        }
    }

    /**
     * Besides the load errors that BaseWapFragment handles, takes the web view's progress, title
     * and end of load.
     */
    @Override
    public Object onMessage(String id, Object data) {
        if ("onProgressChanged".equals(id)) {
            ProgressBar progressBar = getProgressBar();
            if (progressBar != null) {
                // For this id data must be an Integer: 60 shows the bar at 60, and 100 hides it.
                int progress = (Integer) data;
                progressBar.setProgress(progress);
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        } else if ("onReceivedTitle".equals(id)) {
            WebView webView = getWebView();
            // The page title is passed together with the current URL, and nothing happens until
            // both the controller and the web view exist.
            if (getTitleController() != null && webView != null) {
                getTitleController().setTitleFromWebViewTitle((String) data, webView.getUrl());
            }
        } else if ("onPageFinished".equals(id)) {
            onWebViewFinishedLoading();
        }
        // Every id, handled here or not, also reaches BaseWapFragment, and its answer is what is
        // returned.
        return super.onMessage(id, data);
    }
}
