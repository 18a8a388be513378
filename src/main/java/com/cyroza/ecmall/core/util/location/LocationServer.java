/*
 * Wraps an AMap location client to take a single high-accuracy fix with address and report it to
 * one registered listener. create() builds the client with its options and internal listener, and
 * start() notifies the caller's listener and then starts the client. The SDK later calls the
 * internal listener, which forwards the result, writes coordinates and city into the shared
 * AppState, and logs the details when debug output is on. The caller's listener is read only when
 * a result arrives, so it can be set or replaced after start(). stop() halts the client.
 */
package com.cyroza.ecmall.core.util.location;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;

public class LocationServer {

    /**
     * Holds the application context rather than the one passed in, so an activity given to
     * create() is not kept by this object.
     */
    private Context context = null;
    /**
     * 定位监听接口
     */
    private onLocationServerInterface listener = null;
    /**
     * 定位客户端
     */
    private AMapLocationClient locationClient = null;
    /**
     * 定位设定
     */
    private AMapLocationClientOption locationOption = null;


    /**
     * Private, so instances come only from create(). The locationListener field initializer has
     * already run before this body calls init(), so the client is registered with a non-null
     * listener.
     */
    private LocationServer(Context context) {
        this.context = context.getApplicationContext();
        init();
    }

    public static LocationServer create(Context context) {
        return new LocationServer(context);
    }

    /**
     * 初始化
     */
    public void init() {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = buildOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        LogUtils.logDebug("LocationServer", "定位初始化完毕" + Process.myPid());
    }

    /**
     * 构建定位设定
     */
    private AMapLocationClientOption buildOption() {
        // High accuracy without preferring GPS, a 30000 ms network timeout, a 2000 ms interval,
        // address lookup on, once-location on so each start() asks for a single fix, and the SDK
        // location cache allowed.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  // 设置定位模式为高精度模式
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setLocationCacheEnable(true);
        return option;
    }


    /**
     * 设置监听器
     */
    public void setListener(onLocationServerInterface listener) {
        this.listener = listener;
    }

    /**
     * 停止定位服务
     */
    public void stop() {
        // Only stopLocation is called, and the client and its options are kept, so start() can
        // reuse them.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        LogUtils.logInfo("LocationServer", "定位结束了" + Process.myPid());
    }

    /**
     * 开始定位服务
     */
    public void start() {
        // The listener hears onLocationStart before the client starts, so this call always comes
        // before the result callback for the same run.
        if (listener != null) {
            listener.onLocationStart();
        }
        // The option is applied again on every start, so the client runs with locationOption as it
        // stands at that moment.
        if (locationClient != null) {
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is reported like a failure, with zero coordinates and null names,
            // and AppState is not updated.
            if (null != location) {
                // Error code 0 means success. Any other code takes the failure branch.
                if (location.getErrorCode() == 0) {
                    if (listener != null) {
                        // A listener that implements onLocationServerInterface2 gets two callbacks
                        // for each result: first the one with the full AMapLocation, then the
                        // field-by-field one below.
                        if (listener instanceof onLocationServerInterface2) {
                            ((onLocationServerInterface2) listener).onLocationFinish(true, location);
                        }
                        // After the listener is told, saveLocation writes the fix into AppState.
                        // That write also runs when no listener is set.
                        listener.onLocationFinish(true, location.getLatitude(), location.getLongitude(), location.getProvince(),
                                location.getCity(), location.getDistrict(), location.getAddress());
                    }
                    // 更新本地配置
                    saveLocation(context, true, location.getLatitude(), location.getLongitude(), location.getCity(), location.getDistrict());
                    // The debug dump is built only when debug output is enabled, so release runs
                    // skip the string work.
                    if (AppConfig.debugEnabled) {
                        //定位成功回调信息，设置相关消息
                        StringBuffer sb = new StringBuffer();
                        sb.append("定位成功" + "\n");
                        sb.append("定位类型: " + location.getLocationType() + "\n");
                        sb.append("经    度    : " + location.getLongitude() + "\n");
                        sb.append("纬    度    : " + location.getLatitude() + "\n");
                        sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                        sb.append("提供者    : " + location.getProvider() + "\n");
                        sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                        sb.append("角    度    : " + location.getBearing() + "\n");
                        // 获取当前提供定位服务的卫星个数
                        sb.append("星    数    : " + location.getSatellites() + "\n");
                        sb.append("国    家    : " + location.getCountry() + "\n");
                        sb.append("省            : " + location.getProvince() + "\n");
                        sb.append("市            : " + location.getCity() + "\n");
                        sb.append("城市编码 : " + location.getCityCode() + "\n");
                        sb.append("区            : " + location.getDistrict() + "\n");
                        sb.append("区域 码   : " + location.getAdCode() + "\n");
                        sb.append("地    址    : " + location.getAddress() + "\n");
                        sb.append("兴趣点    : " + location.getPoiName() + "\n");
                        LogUtils.logDebug("LocationServer", sb.toString());
                    }
                } else {
                    // 定位失败
                    if (listener != null) {
                        // On failure the full-location callback gets null, so
                        // onLocationServerInterface2 handlers must accept a null argument.
                        if (listener instanceof onLocationServerInterface2) {
                            ((onLocationServerInterface2) listener).onLocationFinish(false, null);
                        }
                        // Failure is reported as latitude 0 and longitude 0 with null names, so
                        // callers must check success rather than the coordinates.
                        listener.onLocationFinish(false, 0, 0, null, null, null, null);
                    }
                    if (AppConfig.debugEnabled) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("定位失败" + "\n");
                        sb.append("错误码:" + location.getErrorCode() + "\n");
                        sb.append("错误信息:" + location.getErrorInfo() + "\n");
                        sb.append("错误描述:" + location.getLocationDetail() + "\n");
                        LogUtils.logDebug("LocationServer", sb.toString());
                    }
                }
            } else {
                if (listener != null) {
                    if (listener instanceof onLocationServerInterface2) {
                        ((onLocationServerInterface2) listener).onLocationFinish(false, null);
                    }
                    listener.onLocationFinish(false, 0, 0, null, null, null, null);
                }
                if (AppConfig.debugEnabled) {
                    LogUtils.logDebug("LocationServer", "定位失败,location为null");
                }

            }
        }
    };


    /**
     * Callback contract for a run. Every failure path passes success false with 0, 0 and null
     * strings.
     */
    public interface onLocationServerInterface {
        /**
         * 开始定位
         */
        public void onLocationStart();

        /**
         * 定位结束回调
         */
        public void onLocationFinish(boolean success, double latitude, double longitude, String province,
                                     String city, String district, String address);

    }

    /**
     * For callers that need fields beyond the seven in the base callback. The base
     * onLocationFinish is still called right after this one.
     */
    public interface onLocationServerInterface2 extends onLocationServerInterface {

        /**
         * 定位结束回调,当需要其他定位信息可以设置这个监听器
         */
        public void onLocationFinish(boolean success, AMapLocation location);
    }

    /**
     * 根据定位结果更新本地配置
     */
    public static void saveLocation(Context context, boolean isSuccess, double latitude, double longitude, String cityName, String area) {
        // Only a success changes AppState. Coordinates are always written, but city and district
        // only when both are non-empty. For example, a fix with a city and an empty district
        // updates latitude and longitude and keeps the old city and district names.
        if (isSuccess) {
            AppState.getInstance().longitude = longitude;
            AppState.getInstance().latitude = latitude;
            if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(area)) {
                AppState.getInstance().cityName = cityName;
                AppState.getInstance().districtName = area;
            }
        } else {
            LogUtils.logDebug("LocationServer", "定位获取失败,不在更新本地地址配置！");
        }
    }

}
