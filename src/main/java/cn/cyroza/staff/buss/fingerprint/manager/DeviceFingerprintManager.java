/*
 * Collects network, carrier, hardware and runtime attributes of the device into a JSON object,
 * encrypts that JSON and attaches a salted SHA-1 digest of it, then posts the result to the
 * fingerprint endpoint under the configured base URL. When the response's success flag is "Y"
 * (case-insensitive), the returned data string is saved in preferences under "deviceFingerprint",
 * copied into the global config's channel field and registered with the HTTP config manager as the
 * "gdf" parameter. A single lazily created instance is reached through getInstance, and
 * uploadFingerprint is the entry point that builds its own request before sending.
 */
package cn.cyroza.staff.buss.fingerprint.manager;

import network.Call;
import network.Response;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.cyroza.staff.buss.base.app.BaseApplication;
import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.base.secret.PrefsCache;
import cn.cyroza.staff.buss.fingerprint.api.DeviceFingerprintApi;
import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintRequest;
import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintResponse;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.HttpConfigManager;
import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.cyroza.mobile.frame.gutils.crypto.EncryptUtils;
import com.cyroza.mobile.frame.gutils.crypto.HashUtils;

import java.util.HashMap;

/**
 *
 * 获取设备号逻辑类
 */
public class DeviceFingerprintManager {
    /**
     * Volatile is required for the double-checked locking below, so another thread cannot see a
     * reference to a partly constructed instance.
     */
    private static volatile DeviceFingerprintManager instance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private DeviceFingerprintManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static DeviceFingerprintManager getInstance() {
        if (instance == null) {
            synchronized (DeviceFingerprintManager.class) {
                if (instance == null) {
                    instance = new DeviceFingerprintManager();
                }
            }
        }
        return instance;
    }

    /**
     * The request is built on the calling thread before enqueue hands it off. Each call sends a
     * fresh request, and every successful reply overwrites the stored value and adds the parameter
     * again.
     */
    public void uploadFingerprint() {
        HttpApi.getInstance()
            .create(DeviceFingerprintApi.class, EnvironmentConfig.arkBaseUrl)
            .uploadFingerprint(buildFingerprintRequest())
            .enqueue(new BaseCallBack<DeviceFingerprintResponse>() {

                @Override
                public void onFailure(Call<DeviceFingerprintResponse> call, Throwable t) {
                    // Transport failure is only logged, so any previously stored fingerprint and
                    // "gdf" parameter stay in place.
                    Log.e("DeviceFingerprint", "获取设备指纹 失败  " + t);
                }

                @Override
                protected void onResult(Response<DeviceFingerprintResponse> response, Call<DeviceFingerprintResponse> call) {
                    // A missing response, a missing body, or any flag other than "Y" (including
                    // null) falls through with no effect.
                    if (response != null && response.body() != null && "Y".equalsIgnoreCase(response.body().isSuccess)){
                        LogUtils.logInfo("devidefingerprint" , "获取设备指纹成功 ");
                        PrefsCache.getInstance().putString("deviceFingerprint",response.body().data);
                        // The channel must be set before the map is filled, because the "gdf"
                        // value is read back from this field.
                        GlobalConfig.getInstance().channel = response.body().data;
                        HashMap<String, String> map = new HashMap<>(8);
                        map.put("gdf",GlobalConfig.getInstance().channel);
                        HttpConfigManager.getInstance().addParams(map);
                    }

                }
                @Override
                protected void onError(int code, String msg, Call<DeviceFingerprintResponse> call) {
                    // Server-reported errors are logged with their message and change no state.
                    Log.e("DeviceFingerprint", "获取设备指纹 失败  " + msg);
                }
            });
    }


    /**
     * Every attribute is read at call time, mostly through DeviceInfoUtils with the application
     * context, so the values reflect the device state at upload.
     */
    private DeviceFingerprintRequest buildFingerprintRequest() {
        JSONObject json = new JSONObject();
        // No location is read; both coordinates are sent as the fixed text "unknown".
        json.put("latitude", "unknown");
        json.put("longitude", "unknown");
        json.put("netmask", DeviceInfoUtils.getNetmask(BaseApplication.instance));
        json.put("broadcast", DeviceInfoUtils.getBroadcast(BaseApplication.instance));
        json.put("gateway", DeviceInfoUtils.getGateway(BaseApplication.instance));

        // Connectivity is encoded as the strings "1" or "2", while the Bluetooth flags below are
        // put as whatever values their getters return.
        json.put("connected", DeviceInfoUtils.isConnected(BaseApplication.instance) ? "1" : "2");
        json.put("mac", DeviceInfoUtils.getMacAddress(BaseApplication.instance));
        json.put("bluetoothMacAddress", DeviceInfoUtils.getBluetoothMacAddress());
        json.put("supported", DeviceInfoUtils.isBluetoothSupported());
        json.put("bluetoothConnected", DeviceInfoUtils.isBluetoothConnected());
        //运营商
        json.put("carrierName", DeviceInfoUtils.getCarrierName(BaseApplication.instance)); //运营商名字
        json.put("isRoamingNetwork", DeviceInfoUtils.isRoamingNetwork(BaseApplication.instance));
        json.put("carrierIsoCountryCode", DeviceInfoUtils.getCarrierIsoCountryCode(BaseApplication.instance));
        json.put("networkType", DeviceInfoUtils.getNetworkType(BaseApplication.instance));     //当前的网络类型
        // This uses the same getCarrierName call as carrierName, so both keys carry the same
        // value.
        json.put("simOperatorName", DeviceInfoUtils.getCarrierName(BaseApplication.instance)); //正在选择的运营商
        json.put("carrierMobileCountryCode", DeviceInfoUtils.getCarrierMobileCountryCode(BaseApplication.instance));
        json.put("carrierMobileNetworkCode", DeviceInfoUtils.getCarrierMobileNetworkCode(BaseApplication.instance));
        json.put("simIsoCountryCode", DeviceInfoUtils.getSimIsoCountryCode(BaseApplication.instance));
        json.put("deviceId", DeviceInfoUtils.getDeviceId(BaseApplication.instance)); //硬件标识
        json.put("deviceSoftwareVersion", DeviceInfoUtils.getDeviceSoftwareVersion(BaseApplication.instance));
        // 1、厂商名称   2、品牌
        json.put("phoneManufacturer", TextUtils.isEmpty(android.os.Build.MANUFACTURER) ? "unknown" : android.os.Build.MANUFACTURER);
        json.put("brand", TextUtils.isEmpty(android.os.Build.BRAND) ? "unknown" : android.os.Build.BRAND);
        json.put("phoneType", TextUtils.isEmpty(android.os.Build.MODEL) ? "unknown" : android.os.Build.MODEL);
        json.put("board", TextUtils.isEmpty(android.os.Build.BOARD) ? "unknown" : android.os.Build.BOARD);
        json.put("bootLoader", TextUtils.isEmpty(android.os.Build.BOOTLOADER) ? "unknown" : android.os.Build.BOOTLOADER);
        json.put("fingerPrint", TextUtils.isEmpty(android.os.Build.FINGERPRINT) ? "unknown" : android.os.Build.FINGERPRINT);
        // getSerial is called once for the check and again for the value that is stored.
        json.put("serial", TextUtils.isEmpty(SerialUtils.getSerial(BaseApplication.instance)) ? "unknown" : SerialUtils.getSerial(BaseApplication.instance));
        json.put("hardware", TextUtils.isEmpty(android.os.Build.HARDWARE) ? "unknown" : android.os.Build.HARDWARE);
        json.put("radio", TextUtils.isEmpty(android.os.Build.getRadioVersion()) ? "unknown" : android.os.Build.getRadioVersion());
        json.put("debuggerConnected", DeviceInfoUtils.isDebuggerConnected(BaseApplication.instance));

        json.put("locale", DeviceInfoUtils.getLocale());

        json.put("time", DeviceInfoUtils.formatTime(System.currentTimeMillis()));
        json.put("internalIp", DeviceInfoUtils.getInternalIp());
        json.put("outerIp", DeviceInfoUtils.getOuterIp(BaseApplication.instance));
        json.put("appVersion", DeviceInfoUtils.getAppVersion(BaseApplication.instance));
        json.put("platform", "android");
        json.put("root", DeviceInfoUtils.isRoot());

        DeviceFingerprintRequest request = new DeviceFingerprintRequest();
        try {
            // Both attr and sha1 are derived from the same serialized JSON text; the digest is
            // taken over the salt prefix followed by that text.
            request.attr = EncryptUtils.encrypt(json.toJSONString(), "YOUR_ATTR_KEY");
            request.sha1 = HashUtils.sha1("YOUR_SHA1_SALT" + json.toJSONString());
            request.version = DeviceInfoUtils.getAppVersion(BaseApplication.instance);
            request.appid = BaseApplication.instance.getPackageName();
        } catch (Exception e) {
            // If encryption or hashing throws, the exception is printed and the request is still
            // returned with only the fields assigned before the failure. For example, a failure in
            // encrypt leaves all four fields unset.
            e.printStackTrace();
        }

        return request;
    }
}
