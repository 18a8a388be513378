/*
 * Chooses, creates and fronts one vendor push client for the app, and builds the HTTP settings
 * that push server calls use. init2 must run first: it stores the context, sets logging and picks
 * a client by testing the device ROM in a fixed order (Xiaomi, Huawei, Flyme, Oppo, Vivo, Honor)
 * and whether that vendor's class can be loaded, falling back to the default client otherwise. The
 * chosen type code is stored in EasySp under gpushType, and register2 and onActivityResult2 then
 * forward to the created client. configureHttp does not depend on client selection; it passes app
 * and device data into PushHttpConfig.
 */
package com.cyroza.ecmall.push.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.push.http.PushHttpConfig;
import com.cyroza.ecmall.push.http.PushHttpConfigBuilder;
import com.cyroza.ecmall.push.utils.AppMetaData;
import com.cyroza.ecmall.push.utils.EasySp;
import com.cyroza.ecmall.push.utils.LogUtils;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.cyroza.ecmall.push.utils.RomUtils;
import com.cyroza.mobile.frame.gutils.AppProcessUtils;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.DeviceUtil2;
import com.cyroza.mobile.frame.gutils.NetworkUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * @类名描述：app侧推送相关初始化管理入口
 */
public class GPushContext {

    /**
     * Set by init2 and null before it; register2 and the main-process registration in
     * initPushClient both read this field rather than a parameter.
     */
    public Context context;
    /**
     * Holds the last instance created by initPushClient; stays null when no client class could be
     * instantiated, which register2 and onActivityResult2 check.
     */
    private PushClient pushClient;
    /**
     * Keeps its default until selectPushClient runs, so the first log line in init2 still shows
     * it.
     */
    private String pushClassName = "nopushClass";

    /**
     * 单例实例类：使用内部
     * 静态类来实现单例模式
     */
    private static class Single {
        /**
         * Created once, when getInstance first touches the holder class, so no locking is needed.
         */
        static GPushContext sInstance = new GPushContext();
    }


    /**
     * 隐藏默认无参构造函数
     */
    private GPushContext() {

    }

    /**
     * 获取实例
     * @return
     */
    public static GPushContext getInstance() {
        return Single.sInstance;
    }

    /**
     * 必须初始化
     * @param context (强烈建议使用app对象，否则内存泄漏，自行处理)
     * @param isDebug 是否打印日志
     */
    public void init2(Context context, boolean isDebug) {
        this.context = context;
        LogUtils.setDebugEnabled(isDebug);
        // Logged before selectPushClient, so the name printed here is the previous or default
        // value.
        LogUtils.logInfo("GPushContext", String.format("%s--%s", getPushClassName(), "init()"));
        // Creates the client and, on the main process, also starts push registration through
        // initPushClient.
        selectPushClient(context);
    }

    /**
     * 注册推送功能（接口根据推送平台有所区别）
     */
    public void register2() {
        LogUtils.logInfo("GPushContext", String.format("%s--%s", getPushClassName(), "register()"));
        if (pushClient != null) {
            // Clears the saved third-party token and records notifications as on before the client
            // registers again.
            EasySp.getInstance(context).putString("gpushThirdtoken", "");
            EasySp.getInstance(context).putString("notification_open", "Y");
            pushClient.register();
        } else {
            // Reached when init2 was never called or no candidate class could be instantiated.
            LogUtils.logInfo("GPushContext","开启推送失败mIPushClient null");
        }
    }

    /**
     * 处理onActivityResult，转发给当前推送平台
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        LogUtils.logInfo("GPushContext", String.format("%s--%s", getPushClassName(), "onActivityResult(" + requestCode + "--" + resultCode + "----)"));
        if (pushClient != null) {
            pushClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取当前推送接入类名
     */
    public String getPushClassName() {
        return pushClassName;
    }

    /**
     * 选择不同的推送接口
     */
    private void selectPushClient(Context context) {
        String pushClass;
        // Each branch needs both the ROM match and the vendor class; the first branch that passes
        // wins, so a device that matches more than one check gets the earlier vendor.
        if (RomUtils.isXiaomi() && isClassAvailable("com.cyroza.ecmall.push.xiaomi.XiaoMiPushClient")) {
            pushClass = "com.cyroza.ecmall.push.xiaomi.XiaoMiPushClient";
            EasySp.getInstance(context).putObject("gpushType", "1");//推送类型 小米
        } else if (RomUtils.isHuawei() && isClassAvailable("com.cyroza.ecmall.push.huawei.HuaweiPushClient")) {
            pushClass = "com.cyroza.ecmall.push.huawei.HuaweiPushClient";
            EasySp.getInstance(context).putObject("gpushType", "2");//推送类型
        } else if (RomUtils.isFlyme() && isClassAvailable("com.cyroza.ecmall.push.meizu.MeiZuPushClient")) {
            pushClass = "com.cyroza.ecmall.push.meizu.MeiZuPushClient";
            EasySp.getInstance(context).putObject("gpushType", "3");//推送类型
        } else if (RomUtils.isOppo() && isClassAvailable("com.cyroza.ecmall.push.oppo.OppoPushClient")) {
            pushClass = "com.cyroza.ecmall.push.oppo.OppoPushClient";
            EasySp.getInstance(context).putObject("gpushType", "4");//推送类型
        } else if (RomUtils.isVivo() && isClassAvailable("com.cyroza.ecmall.push.vivo.ViVoPushClient")) {
            pushClass = "com.cyroza.ecmall.push.vivo.ViVoPushClient";
            EasySp.getInstance(context).putObject("gpushType", "5");//推送类型
        } else if (RomUtils.isHonor() && isClassAvailable("com.cyroza.ecmall.push.honor.HonorPushClient")) {
            pushClass = "com.cyroza.ecmall.push.honor.HonorPushClient";
            EasySp.getInstance(context).putObject("gpushType", "6");//推送类型
        } else {
            pushClass = "com.cyroza.ecmall.push.gome.GomePushClient";
            EasySp.getInstance(context).putObject("gpushType", "0");//推送类型
        }
        // Recorded before initialization, so if initialization fails, the block below overwrites
        // both the name and the stored type.
        pushClassName = pushClass;
        
        // A failure here covers a bad class, a missing PushClient interface, a thrown exception,
        // or a client that reports the system as unsupported; the default client's own result is
        // not checked.
        if(!initPushClient(context, pushClass)) {
            EasySp.getInstance(context).putObject("gpushType", "0");//推送类型
            pushClass = "com.cyroza.ecmall.push.gome.GomePushClient";
            pushClassName = pushClass;
            initPushClient(context, pushClass);
        }

    }

    /**
     * 是否集成相关push平台
     */
    public boolean isClassAvailable(String className) {
        try {
            // Only tests that the class loads; interface and constructor checks happen later in
            // initPushClient.
            Thread.currentThread().getContextClassLoader().loadClass(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 初始化第三方平台
     */
    public boolean initPushClient(Context context, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            // Checks only the interfaces the class itself declares, so a class that gets
            // PushClient only through a superclass is rejected here.
            if (!Arrays.asList(clazz.getInterfaces()).contains(PushClient.class)) {
                LogUtils.logInfo("GPushContext", className + "未实现IPushClient接口相关方法");
                return false;
            }

            // Needs an accessible no-argument constructor; any failure is caught below and returns
            // false.
            pushClient = (PushClient) clazz.newInstance();
            LogUtils.logInfo("GPushContext", "初始化成功推送平台" + className);
            pushClient.initContext(context);
            // The field is already assigned at this point, so an unsupported client stays in
            // pushClient until the caller initializes a replacement.
            if (pushClient.isSupCurrentSys()) {
                //判断是否主进程，如果是的话，那么调用注册
                if (AppProcessUtils.isMainProcess(context)) {
                    // Uses the stored context from init2, which is the same object as the
                    // parameter when called through selectPushClient.
                    PushUtils.registerPushAndGetHeartTime(this.context);
                    Log.d("GPushContext", "AppProcessUtils.isMainProcess(context): ----这里被调用啦---");
                }
                LogUtils.logInfo("GPushContext", "初始化成功推送平台,并且当前系统版本支持相应push" + className);
                return true;
            } else {
                if (className.equals("com.cyroza.ecmall.push.honor.HonorPushClient")){
                    //荣耀不支持时改用华为推送
                    className = "com.cyroza.ecmall.push.huawei.HuaweiPushClient";
                    EasySp.getInstance(context).putObject("gpushType", "2");//推送类型
                    // Returns true whatever the nested Huawei attempt returns, so selectPushClient
                    // does not switch to the default client after a Honor device falls back.
                    initPushClient(context, className);
                    return true;
                }
                LogUtils.logInfo("GPushContext", "初始化成功推送平台,但是当前系统版本不支持相应push" + className);
                return false;
            }
        } catch (Exception e) {
            LogUtils.logInfo("GPushContext", "初始化失败推送平台 " + className);
            return false;
        }
    }
    
    /**
     * 配置http相关能力
     * @param context
     * @param debugable
     * @param params
     */
    public void configureHttp(Context context, boolean debugable, Map<String, String> params) {
        // Stores the debug flag so other code can read which environment was chosen.
        EasySp.getInstance(context).putBoolean("Debug", debugable);
        String baseUrl = debugable ? "http://push-api.uat.example" : "https://push-api.example";
        // A stand-in server on this machine, as for the app's own base URLs: the host sets
        // -Dstaff.baseUrl=http://127.0.0.1:<port>/ (the paths that follow begin with "/")
        String localBaseUrl = System.getProperty("staff.baseUrl");
        if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
            // Strips every trailing slash, so a value ending in two slashes loses both and the
            // paths appended later supply the only separator.
            baseUrl = localBaseUrl.replaceAll("/+$", "");
        }
        PushHttpConfig.init(new PushHttpConfigBuilder.Builder()
                .userAgent(getUserAgent(context))
                .pushAppKey(getAppKey(context))
                .gparms(buildGParams(context, params))
                .baseUrl(baseUrl).build());
    }
    
    public void initHttp(Context context, boolean debugable) {
        // Passes null, so buildGParams sends only the device fields it collects itself.
        configureHttp(context, debugable, null);
    }

    /**
     * 获取向服务器上传数据时的UserAgent
     */
    public static String getUserAgent(Context context) {
        String appName = AppMetaData.getAppUserAgent(context);
        String platformFlag = "android";
        String versionCode = AppUtils.getVersion(context);
        // For an app name "Shop" and version "5", this gives "android Shop 5.0.1;".
        return platformFlag + " " + appName + " " + versionCode + ".0.1;";
    }

    /**
     * 接口调用需传的Http header appKey
     */
    public static String getAppKey(Context context) {
        String appKey = AppMetaData.getAppKey(context);
        if (!TextUtils.isEmpty(appKey)) {
            // A metadata key "abc" becomes "android#abc"; a missing or empty key gives an empty
            // string.
            return "android" + "#" + appKey;
        }
        return "";
    }

    /**
     * 接口调用需传的Http header
     * @return
     */
    public static Map<String, String> buildGParams(Context context, Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        String phoneMac = DeviceUtil2.getInstance(context).getMacAddress();
        String phoneImei = DeviceUtil2.getInstance(context).getDeviceId();
        String screen = DensityUtils2.getScreenWidth(context) + "*" + DensityUtils2.getScreenHeight(context);
        String network = NetworkUtils.getNetworkType(context);
        String phoneType = DeviceUtil2.getInstance(context).getModel();
        String phoneCompany = DeviceUtil2.getInstance(context).getManufacturer();
        String system = DeviceUtil2.getInstance(context).getOsVersion();
        map.put("phoneMac", phoneMac);
        map.put("phoneImei", phoneImei);
        map.put("screen", screen);
        map.put("network", network);
        // Joins manufacturer and model with a hyphen, so "Acme" and "X1" become "Acme-X1".
        map.put("phoneType", phoneCompany + '-' + phoneType);
        map.put("system", system);

        if (params != null) {
            // Runs after the device fields are filled, so a caller entry with the same key, such
            // as network, replaces the detected value.
            map.putAll(params);
        }

        return map;
    }

}
