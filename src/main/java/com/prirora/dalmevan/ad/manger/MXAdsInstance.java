/*
 * Public entry point of the ad SDK: a singleton that holds the identity fields read by
 * MXAdsController and passes settings to static AdUrls fields. Tracking calls go to
 * MXAdDataManger, slot preloading to one lazily built MXAdsController, and coordinates to
 * LocationPrefs. initBaseData should run before cacheData so that controller requests carry the
 * area code, version, user and device id, because fields that are still null are sent as empty
 * strings. initEnvir, initBaseData and the coordinate setters return the instance for chaining.
 */
package com.prirora.dalmevan.ad.manger;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.prirora.dalmevan.ad.AppExecutors;
import com.prirora.dalmevan.ad.util.AdCacheManager;
import com.prirora.dalmevan.ad.util.AdLog;
import com.prirora.dalmevan.ad.util.AdUrls;
import com.prirora.dalmevan.ad.util.AdUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 广告sdk对外暴露接口包括事件上报、策略及广告内容请求参数
 */

public class MXAdsInstance {
    public static final String TAG = MXAdsInstance.class.getSimpleName();
    private static MXAdsInstance instance;
    private MXAdsController mxAdsController = null;
    public String appAreaCode;
    public String appVersion;
    public String userId;
    public static Environment envir = Environment.ONLINE;
    /**
     * Static, but set only by the constructor, to the application context.
     */
    public static Context context;
    public String deviceId;
    private final MXAdDataManger mxAdDataManger;

    private AppExecutors mAppExecutors;

    public AppExecutors getAppExecutors() {
        return mAppExecutors;
    }

    private MXAdsInstance(Context mContext) {
        this.context = mContext.getApplicationContext();
        mAppExecutors = new AppExecutors();
        mxAdDataManger = new MXAdDataManger();
    }

    /**
     * Double-checked locking creates one instance, so only the first call's context is used.
     */
    public static MXAdsInstance getInstance(Context mContext) {
        if (instance == null) {
            synchronized (MXAdsInstance.class) {
                if (instance == null) {
                    instance = new MXAdsInstance(mContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 使用sdcard下的路径替换链接
     */
    private void alterUrl(Context context) {
        // 1. 判断是否有sdcard
        if (!hasSdCard()) {
            return;
        }
        // 2. 判断是否有权限
        if (!hasReadStoragePermission(context)) {
            return;
        }
        // 3. 判断是否存在指定的文件
        String strAdDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/adsdk";
        File adDir = new File(strAdDir);
        if (!adDir.exists()) {
            return;
        }
        // 4. 读取文件，获取链接
        String fileName = strAdDir + "/ip.text";
        File file = new File(fileName);
        BufferedReader reader = null;
        String url = "";
        try {
            if (file.exists() && file.isFile()) {
                String tempString = "";
                reader = new BufferedReader(new FileReader(file));

                // Lines are joined with no separator, so a file holding "ab" and "cd" yields
                // "abcd". A missing file is created empty and leaves the URL unchanged.
                while ((tempString = reader.readLine()) != null) {
                    url += tempString;
                }
            } else {
                file.createNewFile();
            }

        } catch (Exception e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        if (AdUtils.isNotEmpty(url)) {
            // The endpoint path is appended directly to the file's text, e.g. "abcd" becomes
            // "abcdc/d?p=". The result replaces AdUrls.flightUrl for every later flight request.
            AdUrls.flightUrl = url + "c/d?p=";
        }
    }

    private static boolean hasSdCard() {
        // Only the exact MEDIA_MOUNTED state counts; storage that is mounted read-only is treated
        // as absent.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

    }

    private static boolean hasReadStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }


    public MXAdsInstance initEnvir(Environment env) {
        // envir is static, so this changes the environment for every caller in the process.
        this.envir = env;
        return this;
    }

    public void kClickLogNotification(String clickUrl) {
        // Tracking is handed to MXAdDataManger with the application context and does not pass
        // through MXAdsController.
        mxAdDataManger.kClickLogNotification(clickUrl, context);
    }

    public void adExposure(String impressionUrl) {
        mxAdDataManger.adExposure(impressionUrl, context);
    }

    /**
     * 提前缓存资源
     */
    public void cacheData(String reSlotId) {
        // The controller is created on first use and then reused, so its adRequest field holds
        // only the latest preload request.
        if (null == mxAdsController) {
            mxAdsController = new MXAdsController(context);
        }
        mxAdsController.initAdData(reSlotId);

    }

    //数据上报
    public void sendLog(String mUrl, long playtime, long webix) {
        mxAdDataManger.sendLog(mUrl, context, playtime, webix);
    }

    public void sendSkip(String mUrl, long playtime, long webix) {
        mxAdDataManger.sendSkip(mUrl, context, playtime, webix);
    }


    public MXAdsInstance setLatitude(Double latitude) {
        // Concatenation stores the Double's text, e.g. 31.5 gives "31.5"; a null argument is
        // stored as "null".
        LocationPrefs.getInstance(context.getApplicationContext()).setLat(latitude + "");
        return MXAdsInstance.this;
    }

    public MXAdsInstance setLongitude(Double longitude) {
        LocationPrefs.getInstance(context.getApplicationContext()).setLng(longitude + "");
        return MXAdsInstance.this;
    }


    public MXAdsInstance initBaseData(String areaCode, String version, String userId, String deviceId) {
        // Each value replaces the stored one only when it is non-empty, so passing null or ""
        // keeps the earlier value. The area code is URL-encoded as UTF-8, e.g. "a b" becomes
        // "a+b", because it is later pasted into query strings. If encoding fails, the raw code is
        // kept.
        if (!TextUtils.isEmpty(areaCode)) {
            try {
                this.appAreaCode = URLEncoder.encode(areaCode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                this.appAreaCode = areaCode;
            }
        }
        if (!TextUtils.isEmpty(version)) {
            this.appVersion = version;
        }
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }
        return MXAdsInstance.this;

    }

    /**
     * 曝光评测
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void exposure(final View view, final String impressionUrl) {
        if (null == view)
            return;
        // A detached view is not checked, and no retry is scheduled for it.
        boolean isAttachedToWindow = view.isAttachedToWindow();
        if (!isAttachedToWindow) {
            return;
        }
        Rect rect = new Rect();
        boolean globalVisibleRect = view.getGlobalVisibleRect(rect);
        AdLog.info(TAG, "\n\u83b7\u53d6\u5168\u5c40\u53ef\u89c1\u533a\u57df\uff1a" + globalVisibleRect);
        // This is true when any part of the view is visible at the root level, so a partly visible
        // view already counts as exposed.
        if (globalVisibleRect) {
            if (!TextUtils.isEmpty(impressionUrl) && mxAdDataManger != null) {
                mxAdDataManger.adExposure(impressionUrl, context);
            }
        } else {
            // While the view is hidden, the check is posted again every 1000 ms until the view
            // becomes visible or is detached; once it is visible the impression is reported a
            // single time.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exposure(view, impressionUrl);
                }
            }, 1000);
        }
    }

    /**
     * 设置图片加载超时时间
     */
    public void setImageTimeout(int imageTimeout) {
        // Zero and negative values are ignored, so the previous timeout stays. Both timeout
        // setters write static AdUrls fields that are shared across the process.
        if (imageTimeout > 0) {
            AdUrls.delayMillis = imageTimeout;
        }
    }

    /**
     * 设置http请求的超时时间
     */
    public void setHttpTimeout(int httpTimeout) {
        if (httpTimeout > 0) {
            AdUrls.timeoutMillis = httpTimeout;
        }
    }

    /**
     * 清理缓存
     */
    public void clearCache(String key) {
        AdCacheManager.getInstance().removeCache(key);
    }

    /**
     * 清理全部缓存
     */
    public void clearAllCache() {
        AdCacheManager.getInstance().clearCache();
    }

    /**
     * 启动位置定位
     */
    public void startLocation(){
        // Each call builds a new LocationHelper that registers its own listener at once. The
        // helper is not kept, so repeated calls can leave several listeners waiting for a location
        // update.
        new LocationHelper(context);
    }

    public void debug(boolean isDebug) {
        AdLog.setLevel(isDebug ? 1 : 0);
    }


}
