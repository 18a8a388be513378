/*
 * Builds the JSON strings sent with login, password, app-registration and profile requests, each
 * returned as a string or null when a required input is empty. The login and password builders add
 * the same device and location block: MAC address, the coordinates held in AppState, the serving
 * cell's station id and area code, and the value DeviceInfo returns from getImsi under "imeiCode".
 * getStationId and getCommunityCode read the cell from TelephonyManager and return "" on any
 * failure, so telephony problems never stop a request from being built. The WithMode, WithAppId
 * and buildPasswordRequest wrappers call the full builders with an empty sign.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no state between calls, so callers use it without creating
 * an instance.
 */
public class LoginDataManager
{

    /** 定义日志标签 */
    private static final String TAG = "LoginDataManager";

    /**
     * 获取生成登录json请求参数
     * @param userName
     *            用户名
     * @param password
     *            密码
     * @param isAuthorized
     *            是否授权登录
     */
    public static String buildLoginRequest(Context context, String userName, String password, String sign,
            String captcha, String autoLoginMode, String isAuthorized, String appId)
    {
        // A missing or empty user name or password gives null instead of a JSON string, so callers
        // must check for null before sending.
        if (null == userName || userName.equals("") || null == password || password.equals(""))
        {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("loginName", userName);
            jsonObject.put("passWord", password);
            // With org.json, putting a null value removes the key, so a null captcha,
            // autoLoginMode or isAuthorized leaves that field out rather than sending null.
            jsonObject.put("captcha", captcha);
            // The sign is written only when it is non-empty, which means the wrappers that pass ""
            // never send it.
            if (null != sign && sign.length() != 0)
                jsonObject.put("sign", sign);
            jsonObject.put("autoLoginMode", autoLoginMode);
            jsonObject.put("isAuthorized", isAuthorized);
            jsonObject.put("macAddress", DeviceInfo.getInstance(context).getMacAddress());
            jsonObject.put("longitude", AppState.getInstance().longitude);
            jsonObject.put("latitude", AppState.getInstance().latitude);
            // Both cell lookups catch every exception and fall back to "", so these lines always
            // add a string value.
            jsonObject.put("stationId", getStationId(context));
            jsonObject.put("communityCode", getCommunityCode(context));
            jsonObject.put("imeiCode", DeviceInfo.getInstance(context).getImsi());
            // appId is optional and is added only when it is non-empty.
            if (!TextUtils.isEmpty(appId))
            {
                jsonObject.put("appId", appId);
            }
        }
        catch (JSONException e)
        {
            // On a JSONException the object keeps whatever fields were already put, and that
            // partial JSON is still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 获取生成登录json请求参数（不包含第三方授权）
     * @param userName
     *            用户名
     * @param password
     *            密码
     */
    public static String buildLoginRequestNoAuth(Context context, String userName, String password, String sign,
            String captcha, String autoLoginMode, String appId)
    {
        // Same checks and fields as buildLoginRequest, except that isAuthorized is never written.
        if (null == userName || userName.equals("") || null == password || password.equals(""))
        {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("loginName", userName);
            jsonObject.put("passWord", password);
            jsonObject.put("captcha", captcha);
            if (null != sign && sign.length() != 0)
                jsonObject.put("sign", sign);
            jsonObject.put("autoLoginMode", autoLoginMode);
            jsonObject.put("macAddress", DeviceInfo.getInstance(context).getMacAddress());
            jsonObject.put("longitude", AppState.getInstance().longitude);
            jsonObject.put("latitude", AppState.getInstance().latitude);
            jsonObject.put("stationId", getStationId(context));
            jsonObject.put("communityCode", getCommunityCode(context));
            jsonObject.put("imeiCode", DeviceInfo.getInstance(context).getImsi());
            if (!TextUtils.isEmpty(appId))
            {
                jsonObject.put("appId", appId);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 获取stationid 基站id
     */
    public static String getStationId(Context context)
    {
        try
        {
            // Starts empty so every branch that cannot read a cell id returns "".
            String stationId = "";
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkOperator gives the country code followed by the network code, so
            // substring(3) drops the first three digits and the variable named mcc holds the
            // network code. For example, "12301" becomes "01", which parses to 1 and takes the GSM
            // branch. An empty or short operator string throws here and ends in the catch.
            int mcc = Integer.parseInt(tm.getNetworkOperator().substring(3));
            switch (mcc)
            {
                case 0:
                case 1:
                    // If neither fine nor coarse location permission is granted, the cell is not
                    // read and the id stays "".
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        stationId = "";
                    }
                    else
                    {
                        // GSM网络获取CID
                        GsmCellLocation location = (GsmCellLocation)tm.getCellLocation();
                        // The cast expects a GSM cell location; a null or different location type
                        // throws and is turned into "" by the catch.
                        int cellId = location.getCid();
                        stationId = cellId + "";
                    }
                    break;
                // The CDMA branch reads the base station id without checking location permission.
                // A SecurityException, a null location or a failed cast all end in the catch.
                case 2:
                    // CDMA网络获取基站id
                    CdmaCellLocation location1 = (CdmaCellLocation)tm.getCellLocation();
                    int cellId = location1.getBaseStationId();
                    stationId = cellId + "";
                    break;
                // Any other network code gives no station id.
                default:
                    stationId = "";
                    break;
            }
            return stationId;
        }
        catch (Exception e)
        {
            // Every failure, including parsing, casting, null locations and permission errors,
            // collapses to an empty string.
            return "";
        }

    }

    /**
     * 获取communityCode 位置区码
     */
    public static String getCommunityCode(Context context)
    {
        try
        {
            String communityCode = "";
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // Uses the same network-code parse and branch rules as getStationId, but returns the
            // location area code instead of the cell id.
            int mcc = Integer.parseInt(tm.getNetworkOperator().substring(3));
            switch (mcc)
            {
                case 0:
                case 1:
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        communityCode = "";
                    }
                    else
                    {
                        // GSM网络获取LAC
                        GsmCellLocation location = (GsmCellLocation)tm.getCellLocation();
                        int lac = location.getLac();
                        communityCode = lac + "";
                    }
                    break;
                case 2:
                    CdmaCellLocation location1 = (CdmaCellLocation)tm.getCellLocation();
                    // On CDMA the network id is reported as the community code.
                    int lac = location1.getNetworkId();
                    communityCode = lac + "";
                    break;
                default:
                    communityCode = "";
                    break;
            }
            return communityCode;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Calls buildLoginRequestNoAuth with an empty sign, so no "sign" field is sent. It returns
     * null if validation fails or any exception is logged.
     */
    public static String buildLoginRequestWithMode(Context context, String userName, String password,
            String captcha, String autoLoginMode, String appId)
    {
        String requestbody = null;
        try
        {
            requestbody = buildLoginRequestNoAuth(context, userName, password, "", captcha, autoLoginMode, appId);
        }
        catch (Exception e)
        {
            LogUtils.logError(TAG, e.getMessage());
        }
        return requestbody;
    }

    /**
     * Calls buildLoginRequest with an empty sign and keeps isAuthorized. An exception is logged
     * and gives null.
     */
    public static String buildLoginRequestWithAppId(Context context, String userName, String password,
            String captcha, String autoLoginMode, String isAuthorized, String appId)
    {
        String requestbody = null;
        try
        {
            requestbody = buildLoginRequest(context, userName, password, "", captcha, autoLoginMode, isAuthorized, appId);
        }
        catch (Exception e)
        {
            LogUtils.logError(TAG, e.getMessage());
        }
        return requestbody;
    }

    /**
     * 获取生成请求json数据
     * @param password
     *            密码
     */
    public static String buildPasswordRequest(Context context, String password)
    {
        String requestbody = null;
        try
        {
            // An empty sign means only the password and the device and location fields are sent.
            requestbody = buildPasswordSignRequest(context, password, "");
        }
        catch (Exception e)
        {
            LogUtils.logError(TAG, e.getMessage());
        }
        return requestbody;
    }

    /**
     * 获取生成请求json数据:不包含第三方授权
     * @param password
     *            密码
     */
    public static String buildPasswordSignRequest(Context context, String password, String sign)
    {
        // Only the password is required; unlike the login builders, no login name is added.
        if (null == password || password.equals(""))
        {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("passWord", password);
            if (null != sign && sign.length() != 0)
                jsonObject.put("sign", sign);
            jsonObject.put("macAddress", DeviceInfo.getInstance(context).getMacAddress());
            jsonObject.put("longitude", AppState.getInstance().longitude);
            jsonObject.put("latitude", AppState.getInstance().latitude);
            jsonObject.put("stationId", getStationId(context));
            jsonObject.put("communityCode", getCommunityCode(context));
            jsonObject.put("imeiCode", DeviceInfo.getInstance(context).getImsi());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * app注册 组装参数
     * @param sdkVersion 版本号
     */
    public static String buildAppRegisterParams(String appID, String rk, String dm, String sdkVersion)
    {
        // appID, rk and dm must all be non-empty or the method returns null. sdkVersion is not
        // checked, and a null version drops the "version" key.
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(rk) || TextUtils.isEmpty(dm))
        {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("appId", appID);
            jsonObject.put("rk", rk);
            jsonObject.put("dm", dm);
            // The platform value is fixed to "android" for both app registration and profile
            // parameters.
            jsonObject.put("platform", "android");
            jsonObject.put("version", sdkVersion);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 组装profile参数
     */
    public static String buildProfileParams(String appID, String profileId, String sdkVersion)
    {
        // appID and profileId must both be non-empty; the key written is "profileID", with a
        // capital ID.
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(profileId))
        {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("appId", appID);
            jsonObject.put("profileID", profileId);
            jsonObject.put("platform", "android");
            jsonObject.put("version", sdkVersion);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
