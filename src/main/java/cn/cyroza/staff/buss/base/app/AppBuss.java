/*
 * Sets up process-wide services when the app starts: image loading, location, routing, network
 * monitoring and two OkHttp factories that share one interceptor config. Holds static app state
 * that the lifecycle callbacks and UserSessionManager read and write. Copies the session cookie
 * into the cache, the request headers and the session's SCN fields, both at startup and whenever a
 * response refreshes it.
 */
package cn.cyroza.staff.buss.base.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.base.network.NetworkInterceptor;
import cn.cyroza.staff.buss.base.util.ChannelUtils;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.ProcessUtils;
import cn.cyroza.staff.buss.base.util.UserAgentUtils;

import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.mcp.wap.GWapConstants;
import com.cyroza.mobile.frame.ghttp.PriroRaHeaderInfo;
import com.cyroza.mobile.frame.ghttp.HeaderInfoHolder2;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.mobile.frame.ghttp.listener.ResCookieListener;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.lbs.LbsManager;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.sganalytics.AnalyticsConfig;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import cn.cyroza.staff.buss.base.network.helper.NetworkMonitor;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AppBuss extends GlobalApplication {
    public static String mCurrentActivityName = "";

    public static Application mApplication;

    public static boolean isLanch = false;
    public static boolean isAppBackground = false;

    /**
     * Set by the lifecycle callbacks on the first restore into a new process, so later restores in
     * that process do not restart again.
     */
    public static boolean isLaunchRestart = false;
    public static boolean isPidChanged = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before the network monitor registration below, which reads the static field.
        initApplication(this);

        initOkHttp();

        //初始化图片获取全局配置
        ImageManager.getInstance().init(this);

        //初始化LbsManager
        LbsManager.getInstance().initialize(this);
        //GRouter初始化
        GRouter.getInstance().init();

        //注册网络状态
        NetworkMonitor.getInstance().register(mApplication);

        GWapConstants.GOME_DEBUG = EnvironmentConfig.isDebugBuild();

        // Activity tracking, watermarks, the pid restart and permission dialogs happen only in the
        // main process.
        if (ProcessUtils.isMainProcess(this)) {
            registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
        }
    }

    private void initApplication(Application app) {
        mApplication = app;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageManager.getInstance().clearCache(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Clears the image cache at any trim level, including the one sent when the UI is merely
        // hidden.
        ImageManager.getInstance().clearCache(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context, so it comes after super.attachBaseContext.
        MultiDex.install(this);
    }

    private void initOkHttp() {

        // Fills apiBaseUrl, which the next line reads.
        EnvironmentConfig.initBaseUrls();
        //设置接口环境Url
        HttpApi.getInstance().setBaseUrl(EnvironmentConfig.apiBaseUrl);
        // This one config, with its NetworkInterceptor, is passed to both client factories below.
        HttpManagerConfig httpManagerConfig = HttpManagerConfig.newBuilder().addInterceptor(new NetworkInterceptor(this))
                .build();

        IHeaderInfo iHeaderInfo = PriroRaHeaderInfo.newBuilder(getApplicationContext())
                .userAgent(EnvironmentConfig.getUserAgent())
                .appKey(EnvironmentConfig.getMcpAppKey(this))
                .gParams(getGParams())
                .isSign(true)
                .resCookieListener(new ResCookieListener() {
                    @Override
                    public void refresh(String cookie) {
                        // The cookie stored here is read back by initOkHttp on the next start.
                        SbussCache.getInstance().putString("cookie", cookie);
                        setCookieScn(cookie);
                    }
                }).build();

        OkHttpClientFactory.getInstance().init(httpManagerConfig, iHeaderInfo, RxJava2CallAdapterFactory.create());
        // the IM and friend circle modules' factory, whose setup IM's config leaves to the app (currentApp 6)
        com.mx.ixtero.OkHttpClientFactory.getInstance().init(this, httpManagerConfig, EnvironmentConfig.isDebugBuild());

        // Restores the cookie cached on the last run into the request headers, then adds a ctx
        // entry holding the user agent; resetCookieState repeats these steps with an empty cookie.
        String cookie = SbussCache.getInstance().getString("cookie");
        HeaderInfoHolder2.getInstance().setCookieMap(cookie);
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put("ctx", UserAgentUtils.buildUserAgent(getApplicationContext()));
        HeaderInfoHolder2.getInstance().getHeaderInfo().addCookieMap(map);
        setCookieScn(cookie);
    }

    /**
     * Takes the value after "staffScn=" and the value after "SCN=", each up to the next ';'. For
     * "a=1; staffScn=abc; SCN=xyz", staffScn becomes "abc" and scn becomes "xyz". contains is
     * case-sensitive, so "staffScn=" does not count as "SCN=". An empty cookie, or an empty value,
     * leaves the old field.
     */
    private final void setCookieScn(String cookie) {

        if (!TextUtils.isEmpty(cookie)) {
            if (cookie.contains("staffScn=")) {
                String[] staffList = cookie.split("staffScn=");
                if (staffList.length > 1) {
                    staffList = staffList[1].split(";");
                    if (!TextUtils.isEmpty(staffList[0])) {
                        UserSessionManager.getInstance().staffScn = staffList[0];
                    }
                }
            }
            if (cookie.contains("SCN=")) {
                String[] scnList = cookie.split("SCN=");
                if (scnList.length > 1) {
                    scnList = scnList[1].split(";");
                    if (!TextUtils.isEmpty(scnList[0])) {
                        UserSessionManager.getInstance().scn = scnList[0];
                    }
                }
            }
        }

    }

    /**
     * Called once while initOkHttp builds the header info, so the values are taken as they are at
     * startup. isProvincialFlow is always "N".
     */
    public HashMap getGParams() {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("channelID", ChannelUtils.getChannelName());
        params.put("gdf", ChannelUtils.getDeviceFingerprint(false));
        params.put("isProvincialFlow", "N");
        params.put("phoneUUID", ChannelUtils.getDeviceUuid());
        params.put("distinctId", AnalyticsConfig.distinctId);
        return params;
    }


}
