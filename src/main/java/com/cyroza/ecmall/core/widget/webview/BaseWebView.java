package com.cyroza.ecmall.core.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroza.ecmall.core.http.interceptor.header.Md5Utils;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.WebCookieSynchronizer;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.mobile.frame.gutils.DeviceUtil2;

import java.util.Map;

/**
 * Step 1: Extend BaseWebView and override key methods you want to
 * customize.(useful when you need to integrate additional JsInterface or
 * customize UI widgets.)
 * <p>
 * Step 2: create a WebViewClient class and override key methods you want to
 * customize. In this process you can integrate different EmptyViewBox
 * implementations regarding to different cases.
 * <p>
 * Step 3: Invoke setWebViewClient() to apply your customized WebViewClient
 * <p>
 * Step 4: Invoke setWebChromeClient() to customize some WebChromeClient
 * behaviors e.g OpenFileChooser
 * <p>
 * Step 5: add jsInterface to your BaseWebView Use:BaseWebView.addJavascriptInterface()
 */
@Deprecated
public class BaseWebView extends WebView {
    /**
     * Log tag, which differs from the class name.
     */
    public static final String TAG = "HybridWebView";
    private Context mContext;
    private WebViewClient mWebViewClient;

    public BaseWebView(Context context) {
        super(context);
        mContext = context;
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Every new instance starts with an empty cache and empty history.
        clearWebViewCache();
        // The default client is installed first, so the EmptyViewBox error handling exists before
        // any page loads.
        mWebViewClient = new BaseWebViewClient(mContext, BaseWebView.this);
        // Calling super avoids dispatching to a subclass override while the object is still being
        // constructed.
        super.setWebViewClient(mWebViewClient);
        super.setWebChromeClient(new WebChromeClient());
        this.requestFocus();
        setVerticalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // These two setters exist only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //WAP app统一userAgent
        String versionCode = DeviceInfo.getInstance(mContext).getVersionCode();
        String screenSize = DeviceInfo.getInstance(mContext).getScreenWidth() + "*" + DeviceInfo.getInstance(mContext).getScreenHeight();
        String manufacturer = DeviceInfo.getInstance(mContext).getUserAgent();
        String identify = DeviceInfo.getInstance(mContext).getAndroidId();
        // gomeid is the MD5 of IMEI plus MAC. A fixed all-zero MAC string is used when none is
        // available.
        String gomeid = Md5Utils.md5HexOfString(DeviceUtil2.getInstance(mContext).getImei() + DeviceUtil2.getInstance(mContext).getMacAddressOrDefault("00:00:00:00:00:00"));
        // Layout: default
        // UA/prirora/version/deviceId/channel/androidId/ua/width*height/gome/gomeid. Servers
        // parse these by position, so keep the order.
        StringBuilder userAgentAppendInfo = new StringBuilder().append(webSettings.getUserAgentString())
                .append("/prirora/").append(versionCode)
                .append("/").append(DeviceInfo.getInstance(mContext).getDeviceId())
                .append("/").append(DeviceInfo.getInstance(mContext).getChannel())
                .append("/").append(identify).append("/").append(manufacturer)
                .append("/").append(screenSize)
                .append("/gome/").append(gomeid);

        String userAgentAppend = userAgentAppendInfo.toString();
        webSettings.setUserAgentString(userAgentAppend);
        // App cache is off and the mode is LOAD_NO_CACHE. The size (8 * 1024 * 1024 = 8388608
        // bytes) and the path only matter if app cache is turned on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，8M
            if (mContext != null && mContext.getCacheDir() != null) {
                String appCachePath = mContext.getCacheDir().getAbsolutePath();
                webSettings.setAppCachePath(appCachePath);
            }
        }
    }

    /**
     * Step 5: add jsInterface to your BaseWebView Use:BaseWebView.addJavascriptInterface()
     * <p/>
     * API 17以下不添加js接口
     *
     * @param jsObject
     * @param name
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object jsObject, String name) {
        // Below API 17 every public method of an injected object, getClass included, is reachable
        // from JS. On those versions the interface is silently not added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        super.addJavascriptInterface(jsObject, name);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    /**
     * Step 3: Invoke setWebViewClient() to apply your customized WebViewClient
     *
     * @param client
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Any client that is not a BaseWebViewClient is ignored with only a log line. The previous
        // client stays in effect.
        if (client instanceof BaseWebViewClient) {
            mWebViewClient = client;
            super.setWebViewClient(mWebViewClient);
        } else {
            LogUtils.logDebug(TAG, "Your WebViewClient must be extended from HybridWebViewClient");
        }
    }

    @Override
    public void loadUrl(final String url) {
        // A null or empty URL is dropped silently.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Cookies are synced before loading so the first request carries them.
        WebCookieSynchronizer.syncCookies(url, mContext);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebCookieSynchronizer.syncCookies(url, mContext);
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.postUrl(url, postData);
    }

    /**
     * CAUTION!!!!!!!
     * This method should be invoked before your webview(or its parent layout) is
     * removed from layout tree.
     */
    @Override
    public void destroy() {
        // Clients are detached first so no callbacks reach them during teardown.
        super.setWebViewClient(null);
        super.setWebChromeClient(null);
        mWebViewClient = null;
        try {
            // WebView.destroy expects the view to be out of the view tree, so it is removed first.
            // Exceptions are swallowed, so destroy never throws.
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            removeAllViews();
            super.destroy();
        } catch (Exception e) {

        }
    }

    private void clearWebViewCache() {
        try {
            this.clearCache(true);
            this.clearHistory();
        } catch (Exception e) {
        }
    }
}
