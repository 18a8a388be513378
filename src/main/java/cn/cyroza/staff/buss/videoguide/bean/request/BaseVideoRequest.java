/*
 * Base request that stamps each instance with platform "android" and an auth token built at
 * construction from the elapsed milliseconds since VideoGuideManager's call start time.
 */
package cn.cyroza.staff.buss.videoguide.bean.request;

import retrofit2.BaseRequest;

import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.videoguide.aes.Aes;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;

public class BaseVideoRequest extends BaseRequest {

    private String platform = "android";

    /**
     * Declared after platform so that field already holds "android" when getAuthToken runs; moved
     * above it, the token would be built from null.
     */
    private String auth = getAuthToken();

    public BaseVideoRequest() {
        LogUtils.logDebug("BaseVideoRequest", platform);
    }

    public String getAuthToken() {
        try {
            long time = System.currentTimeMillis() - VideoGuideManager.getInstance().getCallStartTime();
            return Aes.encryptToken(platform, time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }
}
