/*
 * Sets up the staff app's services when the application starts. onCreate runs initGomeEnv for the
 * debug flag and server address, init for permissions, updates, toasts, the database, the photo
 * picker, Weex and the EventBus, and setEnv for the env flag. Main-process-only steps such as
 * analytics, crash upload, live streaming, business views, the login SDK and the cart follow,
 * while push, Flutter, Fresco, the HTTP clients, the login listener and IM run in every process.
 * loginChangeListener keeps IM and the mall account in step with login, and LogOutEvent posts are
 * relayed to Flutter.
 */
package cn.cyroza.staff.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.cyroza.staff.R;
import cn.cyroza.staff.app.impl.ImInitializer;
import cn.cyroza.staff.app.impl.ShopcartInitializer;
import cn.cyroza.staff.app.impl.UserInfoProvider;
import cn.cyroza.staff.app.support.AppStartup;
import cn.cyroza.staff.app.image.FrameImageLoader;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.config.UrlConfig;
import cn.cyroza.staff.buss.base.listener.LoginListener;
import cn.cyroza.staff.buss.base.listener.LoginManager2;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.base.util.ChannelUtils;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.base.util.UserAgentUtils;
import cn.cyroza.staff.buss.scheme.HostWhiteList;
import cn.cyroza.staff.dynamic.WeexInitializer;
import cn.cyroza.staff.flutter.FlutterPageDelegate;
import cn.cyroza.staff.flutter.event.LogOutEvent;
import cn.cyroza.staff.zhibo.LiveRoomRouterProvider;
import cn.cyroza.staff.zhibo.LiveRoomUserProvider;
import cn.cyroza.staff.zhibo.RetrofitProvider;
import cn.cyroza.staff.zhibo.provider.LiveRoomAudienceTracker;
import cn.cyroza.staff.zhibo.provider.LiveRoomLoginProvider;
import cn.cyroza.staff.zhibo.provider.LiveRoomNetworkProvider;
import cn.cyroza.staff.zhibo.provider.LiveRoomResourceHolder;
import cn.cyroza.staff.zhibo.provider.LiveRoomSdkFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.cyroza.account.AccountManager;
import com.cyroza.bus.share.activity.ShareProcessIntercept;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.ecmall.business.bridge.currency.CurrencySignBridge;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.business.share.ShareBridge;
import com.cyroza.ecmall.businessview.BusinessViewContract;
import com.cyroza.ecmall.businessview.config.AppRouter;
import com.cyroza.ecmall.businessview.config.BusinessViewConfig;
import com.cyroza.ecmall.businessview.config.SchemeNavigator;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.GlobalApplication_;
import com.cyroza.ecmall.db.GDbManager;
import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.OkHttpStack;
import com.cyroza.ecmall.gpermission.config.GomePermissionConfigManager;
import com.cyroza.ecmall.gpermission.util.PermissionPreferences;
import com.cyroza.ecmall.push.PushFacade;
import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.zhibobus.ZhiboManager;
import com.cyroza.im.IMManager;
import com.cyroza.mcp.flutter.support.FlutterMediator;
import com.cyroza.mediaPicker.imageload.ImageEngineConfig;
import com.cyroza.mediaPicker.imageload.ImageLoader2;
import com.cyroza.mobile.frame.gcrash.crash.CrashReporter;
import com.cyroza.mobile.frame.gcrash.crash.GetAsyncBean;
import com.cyroza.mobile.frame.gcrash.crash.HandleCrashBean;
import com.cyroza.mobile.frame.gcrash.uploadlog.OkHttpHelper;
import com.cyroza.mobile.frame.ghttp.HttpApiProxy;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.mobile.frame.gutils.DeviceUtil2;
import com.cyroza.mobile.frame.gutils.ProcessUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.model.LoginSdkConfig;
import com.cyroza.mobile.update.ExitAppCallback;
import com.cyroza.mobile.update.UpdateConfiguration;
import com.cyroza.mobile.update.UpdateHelper;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.rtmp.api.bean.ProductInfo;
import com.cyroza.sganalytics.SgAnalytics;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.leakcanary.LeakCanary;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppStaff extends AppBuss {
    private static final String TAG = "AppStaff";
    /**
     * 常量
     */
    private static final String PACKAGE_NAME = "cn.cyroza.staff";
    private static final String APP_UA_NAME = "ClerkApp";
    /**
     * Set by setEnv: true for production, false for the UAT and pre-production environments of
     * debug builds. PushFacade and SgAnalytics receive its negation, so both get false in
     * production.
     */
    private boolean env = true; // true: 正式环境 false: 测试环境

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because later steps read what it sets: the login SDK builder reads
        // GlobalApplication_.currentIp and initGBusinessView reads AppConfig.debugMode.
        initGomeEnv();
        init();
        AppStartup.init();
        // Must run before the analytics setup and PushFacade.setEnabled below, which read env;
        // until then env keeps its initial true.
        setEnv();
        // Work inside this block is skipped in the app's other processes; the steps after it run
        // in every process.
        if (ProcessUtils.isAppMainProcess(this)) {
            initLeakCanary();
            initAnalysisMainProcess();
            initAnalysisBuinessMainProcess();
            initCrashLog();
            initGZhibo();
            initGBusinessView();
        }
        // Runs in every process; with env true, as in every release build, the flag passed is
        // false.
        PushFacade.setEnabled(getApplicationContext(), !env);
        // Permission prompts show the app name as their toast text and use a fixed green theme
        // color.
        GomePermissionConfigManager.getInstance().applyBuilder(new GomePermissionConfigManager.Builder()
                .setToastStr(getString(R.string.app_name))
                .themeColor(Color.parseColor("#0A9C70"))
        );
        //初始化flutter
        FlutterMediator.getInstance().init(this, new FlutterPageDelegate(), EnvironmentConfig.isDebugBuild());
        // Fresco's native memory chunks and JPEG transcoder load only on a device: the pipeline keeps its bytes in
        // Java buffers and resizes pictures in Java
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER).build());
        //初始化http客户端
        initGomeOkHttpClient();
        //初始化登录回调
        LoginManager2.getInstance().addListener(loginChangeListener);

        //初始化IM
        new ImInitializer().initIm(this);
        // Second main-process block, after IM init; the builder uses the currentIp set by
        // initGomeEnv and the base_scheme string.
        if (ProcessUtils.isAppMainProcess(this)){
            // the login SDK's manager, which LoginUtils hands to the cart's login jump and the login requests' ClientInfo
            new LoginManager.Builder(this).debug(EnvironmentConfig.isDebugBuild()).name("PriroRa")
                    .setEnvironment(GlobalApplication_.currentIp).urlScheme(getString(R.string.base_scheme))
                    .loginConfig(new LoginSdkConfig()).build();
            initShoppingCartConfig();
        }

    }

    /**
     * Registered with LoginManager2 in onCreate. login() signs into IM, builds the conversation
     * list and copies the staff's mall id into AccountManager; logout() signs out of IM and clears
     * that id.
     */
    private LoginListener loginChangeListener = new LoginListener() {
        @Override
        public void login() {
            //登录成功后调用IM登录
            IMManager.getInstance().login(new UserInfoProvider());
            ImInitializer.initConversationList();
            // the mall's account follows the staff session: its user is the staff's mall id
            AccountManager.getInstance().userId = UserSessionManager.getInstance().getUser().gomeUserId;
        }

        @Override
        public void logout() {
            IMManager.getInstance().logout();
            AccountManager.getInstance().userId = "";
        }
    };

    /**
     * Installs only in debug builds, and returns early inside LeakCanary's own analyzer process so
     * the watcher is not installed there.
     */
    private void initLeakCanary() {
        if (EnvironmentConfig.isDebugBuild()) {
            if (LeakCanary.isInAnalyzerProcess(this)) {
                return;
            }
            LeakCanary.install(this);
        }
    }

    /**
     * Builds the crash uploader once, so the channel, device uuid, user id and distinct id it
     * carries are read at this point; the user id falls back to the literal "mIMEI" when the
     * session has no staffId.
     */
    private void initCrashLog() {
        String userAgent = EnvironmentConfig.getUserAgent();
        OkHttpHelper okHttpHelper = new OkHttpHelper.OkHttpBuilder(this, userAgent, "crash")
                .setChannel(ChannelUtils.getChannelName())
                .setUuid(ChannelUtils.getDeviceUuid())
                .setUserId(!TextUtils.isEmpty(UserSessionManager.getInstance().getUser().staffId) ? UserSessionManager.getInstance().getUser().staffId : "mIMEI")
                .setPlatform_flag("3").setDistinct_id(getDistinctId()).setUploadByMcp(false)
                .setUrl("http://cloudlog.example/MobileFeedback/CollapseFeedbackNew.ashx")
                .setOnCatchExceptionListener(new OkHttpHelper.OnCatchExceptionListener() {
                    @Override
                    public void onCatchException(String crashInfo) {
                        // Passes for any non-null crashInfo, including "", because a non-empty
                        // string is also non-null; only null skips the exit.
                        if (!TextUtils.isEmpty(crashInfo) || crashInfo != null) {
                            Log.e("onCatchException", "crashInfo:" + crashInfo);
                            try {
                                // Kills the process and then exits the VM with status 0; any
                                // exception thrown here is swallowed.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            } catch (Exception e) {
                                // 进程退出失败时忽略
                            }
                        }
                    }
                })
                .builder();
        // CrashReporter gets the uploader, the debug flag and a callback it calls to fill a
        // GetAsyncBean.
        CrashReporter.getInstance(this).init(okHttpHelper, EnvironmentConfig.isDebugBuild(), new HandleCrashBean.IObtainCurrentActivity() {
            @Override
            public GetAsyncBean getAsyncBean() {
                GetAsyncBean bean = new GetAsyncBean();
                // Evaluated on each callback, so unlike the uploader's user id it reflects the
                // session at crash time, with the same "mIMEI" fallback.
                bean.setUserId(!TextUtils.isEmpty(UserSessionManager.getInstance().getUser().staffId) ? UserSessionManager.getInstance().getUser().staffId : "mIMEI");
                bean.setCurrentActiivtyName(mCurrentActivityName);
                return bean;
            }
        });
    }

    private String getDistinctId() {
        // Prefers the Sensors anonymous id and uses the login id only when the anonymous id is
        // null or empty.
        return !TextUtils.isEmpty(SensorsDataAPI.sharedInstance().getAnonymousId()) ? SensorsDataAPI.sharedInstance().getAnonymousId() : SensorsDataAPI.sharedInstance().getLoginId();
    }

    /**
     * Debug builds get the factory's HTTP client and release builds its HTTPS client; that single
     * client then backs GHttp, MApiEmall and MApi.
     */
    private void initGomeOkHttpClient() {
        // ToastUtils.init also runs in init(), which onCreate calls earlier.
        ToastUtils.init(this);
        OkHttpClient okHttpConfig = null;
        if (EnvironmentConfig.isDebugBuild()) {
            okHttpConfig = OkHttpClientFactory.getInstance().getHttpClientOrCustom();
        } else {
            okHttpConfig = OkHttpClientFactory.getInstance().getHttpsClientOrCustom();
        }

        GHttp.getInstance().initGHttp(OkHttpStack.getInstance(okHttpConfig));
        MApiEmall.instance().initOkHttpClient(okHttpConfig);
        MApi.instance().initOkHttpClient(okHttpConfig);
        // The base URL is SERVER_URL with one "/" appended, even if it already ends in one.
        MApiEmall.instance().initBaseUrl(AppConfig2.SERVER_URL + "/");
    }

    /**
     * Gives PermissionPreferences its context, then sets up updates, toasts, the database, the
     * photo picker and Weex; the closing EventBus registration lets onLogOutEvent receive posts
     * and is undone in onTerminate.
     */
    private void init() {
        PermissionPreferences.getInstance().setContext(this);
        HostWhiteList.debugMode = EnvironmentConfig.isDebugBuild();
        //初始化版本更新
        initUpdate();
        //初始化toast
        ToastUtils.init(this);
        //初始化数据库
        GDbManager.getInstance().init(this, new GDbManager.AppData() {
            @Override
            public Object getData() {
                // The database manager's AppData callback always supplies null.
                return null;
            }
        });
        initPhotoPickConfig();
        initWeexModule();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化升级组件
     */
    private void initUpdate() {
        // The update checker is given the upgrade URL, channel and version name, the app icon for
        // its notifications and HttpApiProxy's Retrofit instance.
        UpdateConfiguration updateConfiguration = new UpdateConfiguration.Builder()
                .with(this)
                .setCheckUpdateUrl(UrlConfig.upgradeUrl)
                .setApplicationName(getString(R.string.app_name))
                .setChannelId(ChannelUtils.getChannelName())
                .setVersion(EnvironmentConfig.getVersionName())
                .setNotificationIcon(R.drawable.app_icon)
                .setNotificationSmallIcon(R.drawable.app_icon)
                .setRetrofit(HttpApiProxy.createRetrofit())
                .setOnExitApp(new ExitAppCallback() {
                    @Override
                    public void exit() {
                        super.exit();
                        // On exit from an update, the helper is released before
                        // ActivityStack.exitApp runs.
                        UpdateHelper.instance.release();
                        ActivityStack.getInstance().exitApp();
                        Logger2.logDebug("Update", "exit app");
                    }
                })
                .build();
        UpdateHelper.instance.init(updateConfiguration);
    }

    /**
     * 初始化神策统计主进程
     */
    private void initAnalysisMainProcess() {
        // 初始化神策统计
        SgAnalytics.getInstance().init(this, !env, true, true, true);
        Logger2.logDebug(TAG, "神策sdk初始化完成");
    }

    /**
     * Returns "" unless this is a debug build with an external cache directory. That directory is
     * looked up only when external storage is mounted or not removable, and a null result leaves
     * the path empty. Otherwise the result is the cache path plus ClerkApp/crash and a trailing
     * separator, e.g. cache "/x" gives "/x/ClerkApp/crash/" with "/" separators.
     */
    @SuppressWarnings("unused")
    private String getCrashLogDir() {
        String dir = "";
        String cachePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir() == null ? null : getExternalCacheDir().getAbsolutePath();
        }
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(cachePath)) {
            dir = cachePath + File.separator + "ClerkApp/crash" + File.separator;
        }
        Logger2.logInfo("==LogDir==", dir);
        return dir;
    }

    //2:现网
    //1:准生产
    //0:uat
    private void setEnv() {
        // Release builds always set env true; debug builds map environment 0 (UAT) and 1
        // (pre-production) to false, and 2 or any other value to true, e.g. 1 gives false.
        if (EnvironmentConfig.isDebugBuild()) {
            //1,内测版,UAT测试
            switch (EnvironmentConfig.getEnvironment()) {
                case 0:// uat
                    env = false;
                    break;
                case 1:// 准生产
                    env = false;
                    break;
                case 2:// 线上
                    env = true;
                    break;
                default:
                    env = true;
                    break;
            }
        } else {
            //2，正式版，线上使用
            env = true;
        }
    }

    public boolean useAnalytics() {
        return true;
    }

    /**
     * 收集主进程全局属性:channel、imei、token
     */
    private void initAnalysisBuinessMainProcess() {
        // channel, imei and token go into the common properties only when non-empty, so a device
        // with no push client id simply lacks a token entry.
        SgAnalytics analyticsInstance = SgAnalytics.getInstance();
        Map map = new HashMap<>();
        String channel = ChannelUtils.getChannelName();
        String imei = DeviceUtil2.getInstance(this).getImei();
        String token = Push.getClientId(this);
        if (!TextUtils.isEmpty(channel)) {
            map.put("channel", channel);
        }
        if (!TextUtils.isEmpty(imei)) {
            map.put("imei", imei);
        }
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        analyticsInstance.setCommonProperties(map);

        // The same map is reused, so track receives the common entries plus these five.
        map.put("tid", "app_05"); // tid: 注册会话
        map.put("app", "laigou"); //app : 固定值
        String appVersion = UserAgentUtils.getAppVersion(getApplicationContext());
        map.put("ver", "v" + appVersion); // ver: 版本号
        // cmpid is put even when channel is empty or null, unlike the conditional channel entry
        // above.
        map.put("cmpid", channel); // cmpid: 渠道
        map.put("plt", UserAgentUtils.getDeviceType(getApplicationContext())); // plt: 设备类型
        analyticsInstance.track(map);
        // Read after track, storing the Sensors anonymous id in AppConfig2.MEASURE_V1.
        AppConfig2.MEASURE_V1 = SensorsDataAPI.sharedInstance().getAnonymousId();
        Logger2.logDebug(TAG, "应用神策业务全局属性初始化完成" + "channel" + channel + "--" + "imei--" + imei + "--" + "token" + token + "--" + "tid--app_01");
    }

    private void initWeexModule(){
        WeexInitializer.init(this);
    }

    /**
     * 选择图片框架的图片加载工具
     */
    private void initPhotoPickConfig() {
        // The media picker loads its images through FrameImageLoader.
        ImageLoader2.getInstance().setConfig(new ImageEngineConfig.Builder().setImageEngine(new FrameImageLoader()).build());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Pairs with the register call at the end of init().
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread while registered; forwards a map whose uri is /login/logout to
     * Flutter through FlutterMediator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent event) {
        Map<Object, Object> map = new HashMap<>();
        map.put("uri", "/login/logout");
        Logger2.logDebug(TAG, String.format("Received LogOutEvent with params=%s", map));
        FlutterMediator.getInstance().sendEvent(map);
    }


    //---------初始化直播SDK---------------
    private void initGZhibo() {
        // Looks up the live-streaming manager by the route "zhibo/manager"; when the lookup
        // returns null, a long toast is shown instead of initializing the manager with the seven
        // providers.
        ZhiboManager manager = (ZhiboManager) GRouter.getInstance().navigationService(this, "zhibo/manager");
        if (null != manager) {
            Logger2.logError(TAG, "======initGZhibo");
            manager.init(this, new LiveRoomLoginProvider(), new LiveRoomNetworkProvider(),
                    new LiveRoomUserProvider(), new LiveRoomRouterProvider(),
                    new LiveRoomResourceHolder(), new LiveRoomSdkFactory(), new LiveRoomAudienceTracker());
        } else {
            ToastUtils.showLong("直播模块【GZhiboBus】缺失，请依赖相关模块");
        }
    }

    /**
     * 初始化业务视图模块
     */
    private void initGBusinessView() {
        Logger2.logError(TAG, "0======initGBusinessView");

        // Same route-lookup pattern for "business/view"; a null result skips configuration without
        // any message.
        BusinessViewContract viewContract = (BusinessViewContract) GRouter.getInstance().navigationService(this, "business/view");
        Logger2.logError(TAG, "1======initGBusinessView");
        if (viewContract != null) {
            Logger2.logError(TAG, "2======initGBusinessView");
            BusinessViewConfig appConfig = new BusinessViewConfig();
            // debugMode was set by initGomeEnv at the start of onCreate.
            appConfig.debug = AppConfig.debugMode;
            appConfig.officialEnv = AppConfig2.getIsOfficalEnv();
            appConfig.retrofit = new RetrofitProvider().createRetrofit();
            appConfig.serverUrl = AppConfig2.SERVER_URL;
            appConfig.context = this;
            // Each user getter returns "" unless loggedIn is true and the session has a user, e.g.
            // a logged-out staff member gives an empty nick, icon and id.
            appConfig.userRouter = new AppRouter() {
                public boolean isLogin() {
                    return UserSessionManager.getInstance().loggedIn;
                }

                @Override
                public String getUserNick() {
                    if (isLogin() && UserSessionManager.getInstance().getUser() != null) {
                        return UserSessionManager.getInstance().getUser().nickName;
                    }
                    return "";
                }

                @Override
                public String getUserIcon() {
                    if (isLogin() && UserSessionManager.getInstance().getUser() != null) {
                        return UserSessionManager.getInstance().getUser().avatarUrl;
                    }
                    return "";
                }

                public String getUserId() {
                    if (isLogin() && UserSessionManager.getInstance().getUser() != null) {
                        return UserSessionManager.getInstance().getUser().userId;
                    }
                    return "";
                }
            };
            // Routes business-view navigation: scheme URLs go to UrlDispatcher, login to
            // LoginBridge, sharing to ShareBridge and the sign-in entry to CurrencySignBridge.
            appConfig.schemeNavigator = new SchemeNavigator() {

                @Override
                public void schemeJump(Context context, String schemeUrl) {
                    UrlDispatcher.dispatch(context, schemeUrl);
                }

                public void jumpToLogin(Context context, int fromsource) {
                    LoginBridge.login(context, fromsource);
                }

                public void jumpSimilarPage(Context context, ProductInfo info) {
                }

                public void openShare(Activity activity, ShareRequest shareBean, ShareProcessIntercept shareProcessIntercept) {
                    //打开分享
                    ShareBridge.startShare(activity, shareBean);
                }

                @Override
                public void jumpCurrencyPageBridge(Context context) {
                    //签到入口
                    CurrencySignBridge.openCurrencyActivity(context, null, "", 0, null);
                }
            };
            // The config reaches the module only through this call, after every field above is
            // set.
            viewContract.setConfig(appConfig);
        }
    }

    //初始化购物车相关环境
    private void initShoppingCartConfig() {
        /***
         * 购物车初始化
         */
        new ShopcartInitializer().initShopcart(this);
    }

    /**
     * Debug builds pick currentIp by environment (2 production, 1 CMS, 0 UAT) as a "LABEL-url"
     * string; any other value leaves currentIp as it was. Release builds always use the production
     * value.
     */
    private void initGomeEnv() {
        AppConfig.debugMode = EnvironmentConfig.isDebugBuild();
        if (EnvironmentConfig.isDebugBuild()) {
            int environment = EnvironmentConfig.getEnvironment();
            if (environment == 2) {
                //商城线上环境
                GlobalApplication_.currentIp = "PRD-https://mobile.example/mobile";
            } else if (environment == 1) {
                //CMS环境
                GlobalApplication_.currentIp = "CMS-http://cms.example/mobile";
            } else if (environment == 0) {
                //uat环境
                GlobalApplication_.currentIp = "UAT-http://uat.example/mobile";
            }
        } else {
            //线上环境直接设置
            GlobalApplication_.currentIp = "PRD-https://mobile.example/mobile";
        }
    }
}
