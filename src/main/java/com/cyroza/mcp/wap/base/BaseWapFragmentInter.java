package com.cyroza.mcp.wap.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.mcp.wap.plugin.ViewPluginProxy;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewClient;

import java.util.Map;

/**
 * What a wap page offers to its plugins and title controller, and the hooks that a page type
 * fills in.
 */
public interface BaseWapFragmentInter {

    /** The activity that hosts the web view and whose lifecycle it follows. */
    FragmentActivity activity();

    GWapTitleController getTitleController();

    GWapAlertView getAlertView();

    /** Progress drawable of the load bar; zero or less shows no bar. */
    int createProgressDrawable();

    boolean isShowDefaultTitleBar();

    GWapAlertView createAlertView();

    GWapTitleController createTitleModifyController();

    ViewPluginProxy createViewPluginProxy(CordovaPlugin plugin);

    /** Headers sent with each page load; may be null. */
    Map<String, String> createHeaders();

    /** Appended to the web view's user agent. */
    String createUserAgent();

    /** Writes the cookies that the page at url needs before it loads. */
    void synCookie(String url);

    /** Opens url as a new page. */
    void startPageForUrl(String url);

    /** Returns true when the app handles url itself instead of the web view loading it. */
    boolean navigation(String url);

    /** An image view showing the icon at url, with defResId until it is loaded. */
    View createCustomImageView(Context context, String url, int defResId);

    /** Goes back one page in the web view; false when there is none. */
    boolean backWapView();

    /** The web view's client; null keeps the engine's own. */
    SystemWebViewClient createWebViewClient();

    /** The web view's chrome client; null keeps the engine's own. */
    SystemWebChromeClient createWebChromeClient();

    void reLoad();

    void onLoadError(String failingUrl, int errorCode);
}
