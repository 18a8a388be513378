/*
 * A WebView fragment that fills in the inherited GWapFragment hooks for the staff app: title-bar
 * flags from the arguments, a progress drawable, a plugin proxy, an alert view, a title controller
 * and a slash-separated user agent. Page loads are reported to the analytics tracker, and link
 * navigation goes through SchemeJumper unless the network is down. synCookie picks a cookie domain
 * from the URL host and writes the cached cookie plus session and device values only when the host
 * falls inside that domain. The factory methods store the URL and flags in the arguments bundle,
 * which onCreateView reads, so the arguments must be set before the view is created.
 */
package cn.cyroza.staff.buss.wap.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.ChannelUtils;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.UserAgentUtils;
import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.scheme.SchemeJumper;
import cn.cyroza.staff.buss.wap.plugin.StaffViewPluginProxy;
import cn.cyroza.staff.buss.wap.view.WapTitleController;
import cn.cyroza.staff.buss.wapbus.R;

import com.cyroza.ecmall.business.wap.WapAlertView;
import com.cyroza.mcp.wap.GWapFragment;
import com.cyroza.mcp.wap.base.GWapAlertView;
import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mcp.wap.plugin.ViewPluginProxy;
import com.cyroza.mobile.frame.gutils.DeviceUtils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.frame.router.annotation.IFragment;
import com.cyroza.sganalytics.SensorsTracker;

import java.net.URL;
import java.util.Locale;

import org.apache.cordova.CordovaPlugin;

/**
 * 作为Wap基类，提供一些基础方法，扩展Wap使用边界。
 */
@IFragment("/wap/BaseWapFragment")
public class BaseStaffWapFragment extends GWapFragment {
    /**
     * 是否显示标题栏
     */
    private boolean mIsShowTitlebar;

    /**
     * This is the argument key for the left title-bar button flag; when the key is missing the
     * button is shown, matching the field default below.
     */
    public static final String WAP_SHOW_TITLE_LEFT_BTN = "wap_show_title_left_btn";
    /**
     * This stays true when no arguments bundle is attached, because onCreateView only overwrites
     * it when getArguments() is non-null.
     */
    private boolean mIsShowTitlebarLeftBtn = true;

    public boolean isGMClickPv() {
        return true;
    }

    /**
     * This overload leaves the left-button key out of the bundle, so that flag falls back to true
     * in onCreateView.
     */
    public static BaseStaffWapFragment newInstance(String url, boolean showTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", url);
        // This key must match the one read in onCreateView, or the title bar silently stays
        // hidden.
        bundle.putBoolean("wap_show_title", showTitle);

        BaseStaffWapFragment fragment = new BaseStaffWapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * url
     * titleBar显隐
     * titleBar 左按钮显隐
     *
     * @param url
     * @param showTitle
     * @param showTitleBarLeftBtn
     * @return
     */
    public static BaseStaffWapFragment newInstance(String url, boolean showTitle, boolean showTitleBarLeftBtn) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", url);
        bundle.putBoolean("wap_show_title", showTitle);
        bundle.putBoolean(BaseStaffWapFragment.WAP_SHOW_TITLE_LEFT_BTN, showTitleBarLeftBtn);

        BaseStaffWapFragment fragment = new BaseStaffWapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取Fragment view.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The flags are copied before delegating to super, so they are already set during the
        // inherited view setup; without arguments the title bar stays hidden and the left button
        // stays shown.
        if (getArguments() != null) {
            mIsShowTitlebar = getArguments().getBoolean("wap_show_title",
                    false);
            mIsShowTitlebarLeftBtn = getArguments().getBoolean(BaseStaffWapFragment.WAP_SHOW_TITLE_LEFT_BTN, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * webview加载Url.
     *
     * @param url
     */
    @Override
    public void lu(String url) {
        // The analytics hook runs after the base load, and any exception from it is swallowed so
        // tracking cannot stop the page from loading.
        super.lu(url);
        try {
            //sg-analytics 埋点
            SensorsTracker.getInstance().showUpWebView2(getWebView());
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 是否显示系统默认标题栏.
     */
    @Override
    public boolean isShowDefaultTitleBar() {
        // This returns the flag read in onCreateView, which is false when the argument is absent.
        return mIsShowTitlebar;
    }

    @Override
    public int createProgressDrawable() {
        return R.drawable.bu_wap_progress_bar;
    }

    @Override
    public ViewPluginProxy createViewPluginProxy(CordovaPlugin mPlugin) {
        return new StaffViewPluginProxy(mPlugin);
    }

    @Override
    public GWapAlertView createAlertView() {
        return new WapAlertView(getActivity(), getContentView());
    }

    @Override
    public GWapTitleController createTitleModifyController() {
        return new WapTitleController(this);
    }

    public boolean isShowTitleBarLeftLayout() {
        return mIsShowTitlebarLeftBtn;
    }

    @Override
    public String createUserAgent() {
        // The fields are joined with "/" in a fixed order: app name, version code, device id,
        // channel, brand, network type, the screen as "width*height" (for example "1080*1920"),
        // and then a fixed tail.
        int buildNumber = EnvironmentConfig.getVersionCode();
        String deviceId = DeviceUtils.getInstance(AppBuss.mApplication).getDeviceId();
        String channelName = ChannelUtils.getChannelName();
        String screen = ScreenUtils.getScreenWidth(AppBuss.mApplication) + "*" + ScreenUtils.getScreenHeight(AppBuss.mApplication);
        String net = NetworkUtils.getNetworkType(AppBuss.mApplication);
        String brand = DeviceUtils.getInstance(AppBuss.mApplication).getBrand();
        String userAgent;
        userAgent = "/" + EnvironmentConfig.getAppName() + "/" + buildNumber + "/" + deviceId + "/" + channelName + "/" +
                brand + "/" + net + "/" + screen + "/gome/";
        return userAgent;
    }

    @Override
    public void startPageForUrl(String url) {
        SchemeJumper.jumpToUrl(getContext(), url);
    }

    @Override
    public View createCustomImageView(Context context, String startImg, int defResId) {
        ImageView iv = new ImageView(context);
        // The view is returned at once, with defResId shown as the placeholder until startImg is
        // loaded into it.
        ImageLoader.getInstance().with(context).load(startImg).placeholder(defResId).into(iv);
        return iv;
    }

    @Override
    public boolean navigation(String url) {
        // With no network the URL is not passed on; the no-connection layout is shown and true is
        // returned to mark the navigation as handled.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            //无网络
            try {
                mAlertView.showNoNetConnLayout();
            } catch (Exception e) {
            }
            return true;
        }
        // Otherwise the result from SchemeJumper decides whether the URL counts as handled.
        return SchemeJumper.jumpToUrl(activity(), url, true);
    }

    @Override
    public void synCookie(String url) {
        // The base sync runs first, and the cookies below are added on top of it.
        super.synCookie(url);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // The domain starts as the configured value and may be narrowed by host suffix; if the URL
        // does not parse, host stays null and the check below ends the method.
        String cookieDomain = EnvironmentConfig.cookieDomain;
        String host = null;
        try {
            URL urlx = new URL(url);
            host = urlx.getHost();

            // The production suffix overrides the configured domain; in debug builds the test
            // suffixes are checked afterwards and win if one matches.
            if (urlx.getHost().endsWith(".mallsite.example")) {
                cookieDomain = ".mallsite.example";
            }

            if (EnvironmentConfig.isDebugBuild()) {
                if (urlx.getHost().endsWith(".corpnet.example")) {
                    cookieDomain = ".corpnet.example";

                } else if (urlx.getHost().endsWith(".testzone-a.example")) {
                    cookieDomain = ".testzone-a.example";
                } else if (urlx.getHost().endsWith(".testzone-b.example")) {
                    cookieDomain = ".testzone-b.example";
                } else if (urlx.getHost().endsWith(".testzone-c.example")) {
                    cookieDomain = ".testzone-c.example";
                }
            }
        } catch (Exception e) {
        }

        // Cookies are written only when the host equals the domain or is a subdomain of it, so
        // session values are not set for unrelated hosts.
        if (!isHostInCookieDomain(host, cookieDomain)) {
            return;
        }

        // The cached raw cookie string gets the domain attribute appended; each later call sets
        // one name=value pair with the same domain.
        String cookie = SbussCache.getInstance().getString(
                "cookie");
        cookieManager.setCookie(url, cookie + String.format(";domain=%s", cookieDomain));
        // 登录session
        cookieManager.setCookie(url, String.format("%s=%s", "staffScn",
                UserSessionManager.getInstance().staffScn) + String.format(";domain=%s", cookieDomain));
        cookieManager.setCookie(url, String.format("%s=%s", "SCN",
                UserSessionManager.getInstance().scn) + String.format(";domain=%s", cookieDomain));
        // The values come straight from the session singleton, and String.format renders a null
        // value as the text "null".
        cookieManager.setCookie(url, String.format("%s=%s", "gomeUserID",
                UserSessionManager.getInstance().user.gomeUserId) + String.format(";domain=%s", cookieDomain));
        cookieManager.setCookie(url, String.format("%s=%s", "GDF",
                ChannelUtils.getDeviceFingerprint(true)) + String.format(";domain=%s", cookieDomain));
        cookieManager.setCookie(url, String.format("%s=%s", "staffUserID",
                UserSessionManager.getInstance().user.employeeId) + String.format(";domain=%s", cookieDomain));
        cookieManager.setCookie(url, String.format("%s=%s", "gomeUserID",
                UserSessionManager.getInstance().user.gomeUserId) + String.format(";domain=%s", cookieDomain));
        cookieManager.setCookie(url, String.format("%s=%s", "from",
                "app_android") + String.format(";domain=%s", cookieDomain));
        // ctx carries the user agent built by UserAgentUtils, which is separate from the string
        // returned by createUserAgent.
        cookieManager.setCookie(url, String.format("%s=%s", "ctx",
                UserAgentUtils.buildUserAgent(this.activity().getApplicationContext())) + String.format(";domain=%s", cookieDomain));
        cookieManager.setCookie(url, String.format("%s=%s", "stid",
                UserSessionManager.getInstance().user.organizationId) + String.format(";domain=%s", cookieDomain));

        // Flushes the cookies set above so the WebView sees them on its next request; the sync
        // manager is created on first use (getInstance alone throws before any createInstance).
        CookieSyncManager.createInstance(this.activity().getApplicationContext()).sync();
    }

    /**
     * Matches host against domain, ignoring a leading dot and letter case. With domain ".b.c",
     * host "A.B.C" or "b.c" gives true, and "ab.c" gives false because the suffix must start with
     * a dot.
     */
    private static boolean isHostInCookieDomain(String host, String domain) {
        if (host == null || domain == null) {
            return false;
        }
        String d = domain.startsWith(".") ? domain.substring(1) : domain;
        // A bare "." domain is rejected rather than matched against every host.
        if (d.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        d = d.toLowerCase(Locale.US);
        return h.equals(d) || h.endsWith("." + d);
    }
}
