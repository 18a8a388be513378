package cn.cyroza.staff.dynamic.service;

import android.content.Context;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import retrofit2.BaseRequest;

/**
 * The page configuration asked for: the page's weex key, from this app (its version, Android).
 */
public class WEEXInfoRequest extends BaseRequest {
    public String weexKey;
    public String platform;
    public String appVersion;

    public static WEEXInfoRequest assemble(Context context, String weexKey) {
        WEEXInfoRequest request = new WEEXInfoRequest();
        request.weexKey = weexKey;
        request.platform = "1";
        request.appVersion = EnvironmentConfig.getVersionName();
        return request;
    }
}
