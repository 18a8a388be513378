/*
 * Supplies the live SDK's license URL, license key and SDK app id. The key is not stored whole;
 * buildKey rebuilds it on each call.
 */
package cn.cyroza.staff.zhibo.provider;

import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.zhibobus.liveroom.app.ZhuBoInfo;
import com.cyroza.mobile.frame.gutils.codec.CodecUtils;

public class LiveRoomLicenseProvider implements ZhuBoInfo {
    /**
     * 生成的Licence URL
     */
    @Override
    public String getLicenseUrl() {
        return "https://license.vod2.myqcloud.com/license/v2/YOUR_APP_ID/v_cube.license";
    }

    @Override
    public String getLicenseKey() {
        return buildKey();
    }

    @Override
    public int getSdkAppId() {
        if (AppConfig2.getIsOfficalEnv()) {
            // SDK app id of the official environment
            return 0;
        } else {
            // SDK app id of the test environment
            return 0;
        }
    }

    private String buildKey() {
        // Both pieces are decoded and joined in this order, so swapping or changing either one
        // changes the whole key.
        return new String(CodecUtils.decode("Yzk1N2VjM2FhNTQ4ZmVl"))
                + new String(CodecUtils.decode("YzQ5ZWZiMWY5MGExY2I0Yjk="));
    }
}
