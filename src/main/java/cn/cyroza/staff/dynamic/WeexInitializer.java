/*
 * Sets up the Weex runtime and its update component for an Application, in the order init fixes.
 * App key and name are loaded first because buildUpdateParams copies appKey into the update
 * parameters. initWeex records a start entry, then installs image, HTTP and ETag adapters and
 * registers three native modules. initWeexUpdate picks an environment name and passes device,
 * build and signature values to the updater. In both steps an exception is logged and recorded as
 * a failed init entry instead of being thrown, so startup continues.
 */
package cn.cyroza.staff.dynamic;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import cn.cyroza.staff.buss.base.util.ChannelUtils;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.dynamic.adapter.WXDynamicHttpAdapter;
import cn.cyroza.staff.dynamic.adapter.WXFrescoImageAdapter;
import cn.cyroza.staff.dynamic.config.AppMetaConfig;
import cn.cyroza.staff.dynamic.config.Digest;
import cn.cyroza.staff.dynamic.module.PageManagerModule;
import cn.cyroza.staff.dynamic.module.StreamModule;
import cn.cyroza.staff.dynamic.module.WEEXNavigatorModule;

import com.cyroza.ecmall.core.log.statistics.bean.Constants;
import com.cyroza.mobile.frame.gutils.DeviceUtil2;
import com.cyroza.mobile.frame.gutils.SignatureUtils;
import com.cyroza.mobile.weex.core.GWeex;
import com.cyroza.mobile.weex.core.adapter.DefaultETagAdapter;
import com.cyroza.mobile.weex.core.watcher.WatcherBuilder;
import com.cyroza.mobile.weex.core.watcher.WatcherUtil;
import com.cyroza.mobile.weex.update.GWeexUpdate;

import java.util.HashMap;

public class WeexInitializer {

    /**
     * Empty until loadAppInfo runs; appKey is sent to the updater as "ak".
     */
    public static String appKey = "";
    public static String appName = "";

    /**
     * weex 应用初始化入口
     */
    public static void init(Application application) {
        // Each step catches its own exceptions, so a failed Weex init still lets the update step
        // run.
        loadAppInfo(application);
        initWeex(application);//动态化
        initWeexUpdate(application);
    }

    private static void loadAppInfo(Application application) {
        appKey = AppMetaConfig.getAppKey(application);
        appName = AppMetaConfig.getAppName(application);

        Log.d("SDynamic", String.format("weex using app_name: %s, app_key: %s", appName, appKey));
    }

    private static void initWeex(Application application) {

        try {
            WatcherUtil.watcher().addInitLog(
                    new WatcherBuilder()
                            .setStatus(Constants.STATUS_SUCCEED)
                            .setMsg("start init weex")
                            .setLevel(2)
                            .build("start"));
            GWeex.init(application, new GWeex.WeexConfig()
                    //初始化Image 适配器, 用户显示weex中的图片
                    .setImageAdapter(new WXFrescoImageAdapter())
                    //初始化网络协议适配器
                    .setHttpAdapter(new WXDynamicHttpAdapter())
                    //eTag 缓存支持
                    .setETagAdapter(new DefaultETagAdapter())
                    .registerModule("stream", StreamModule.class)
                    .registerModule("PageManagerModule", PageManagerModule.class)
                    .registerModule("navigator", WEEXNavigatorModule.class)
            );
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", because Android Log
            // rejects a null message.
            Log.e("SDynamic", String.valueOf(e.getMessage()));
            WatcherUtil.watcher()
                    .addInitLog(new WatcherBuilder()
                            .setStatus(Constants.STATUS_FAILED)
                            .setMsg("init weex error")
                            .setMsg(e.getCause())
                            .setLevel(2)
                            .build("start"));
            WatcherUtil.watcher().sync(1);
        }

    }

    private static void initWeexUpdate(Application application) {
        // Release builds always use PRD. Debug builds map environment 0, 1 and 2 to UAT, PRE and
        // PRD, and any other value keeps PRD.
        String env = "PRD";

        try {
            if (EnvironmentConfig.isDebugBuild()) {
                switch (EnvironmentConfig.getEnvironment()) {
                    case 0:
                        env = "UAT";
                        break;
                    case 1:
                        env = "PRE";
                        break;
                    case 2:
                        env = "PRD";
                        break;
                    default:
                        break;
                }
            }


            Log.d("SDynamic", String.format("weex isDebug=%s, env=%s", EnvironmentConfig.isDebugBuild(), env));
            // The debug flag is passed again as the last argument, alongside the environment
            // chosen above.
            GWeexUpdate.init(application, env, buildUpdateParams(application), EnvironmentConfig.isDebugBuild());
        } catch (Exception e) {
            WatcherUtil.watcher()
                    .addInitLog(new WatcherBuilder()
                            .setStatus(Constants.STATUS_FAILED)
                            .setMsg("update weex failed")
                            .setLevel(2)
                            .setMsg(e.getCause())
                            .build("start"));
            WatcherUtil.watcher().sync(1);
            Log.e("SDynamic", String.valueOf(e.getMessage()));
        }

    }

    private static HashMap<String, String> buildUpdateParams(Application application) {
        HashMap<String, String> params = new HashMap<>();
        String pkgName = application.getPackageName();
        // The first SHA1 signature hash of the app's own package is joined to the package name
        // with "@" and then run through Digest.digest, so the value depends on both the signing
        // certificate and the package name.
        String sign = SignatureUtils.getSignatureHashes(application, pkgName, "SHA1").get(0);
        sign = sign + "@" + pkgName;
        sign = Digest.digest(sign.getBytes());
        // Every value is stored as a string, including the numeric SDK and OS versions; the
        // sub-channel is always empty.
        params.put("f", "android");
        //渠道
        params.put("cd", ChannelUtils.getChannelName());
        //伪证书
        params.put("sc", sign);
        //机型
        params.put("mt", Build.MANUFACTURER);
        //weex sdk 版本号
        params.put("v", String.valueOf(GWeex.WEEX_SDK_VERSION));
        //app_key
        params.put("ak", appKey);
        //子渠道号
        params.put("s", "");
        //设备唯一id
        params.put("ud", DeviceUtil2.getInstance(application).getAndroidId());
        //android os 版本
        params.put("sv", String.valueOf(Build.VERSION.SDK_INT));
        //app 版本
        params.put("av", EnvironmentConfig.getVersionName());

        // appKey is read at call time, so it is empty unless loadAppInfo has already run.
        return params;
    }
}
