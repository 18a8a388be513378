/*
 * Uploads one log file through the crash-reporting channel and tags the request with user, device,
 * channel and SDK version details. upload builds an HTTP helper from the session user, the device
 * channel, the device UUID, a JSON extra parameter and an analytics distinct id. It then passes
 * the file path to the crash reporter. On success the local file is deleted before the caller's
 * callback is told. On failure only the message is passed on.
 */
package cn.cyroza.staff.liteavsdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.collectlog.ICollectLogResult;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.mobile.frame.gcrash.crash.CrashReporter;
import com.cyroza.mobile.frame.gcrash.crash.CrashSend;
import com.cyroza.mobile.frame.gcrash.uploadlog.OkHttpHelper;
import com.cyroza.mobile.frame.util.FileUtils;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.ChannelUtils;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.imsdk.TIMManager;
import com.tencent.rtmp.TXLiveBase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LogUploader {

    public void upload(Context context, String logPath, ICollectLogResult iCollectLogResult) {
        String extParam = buildExtParam();
        String uaStr = EnvironmentConfig.getUserAgent();
        // Stays empty when no user is logged in, so the request is still built with a blank user
        // id.
        String userId = "";
        if (UserSessionManager.getInstance().user != null) {
            userId = UserSessionManager.getInstance().user.userId;
        }
        OkHttpHelper okHttpHelper = new OkHttpHelper.OkHttpBuilder(context, uaStr, "crash")
                .setChannel(DeviceInfo.getInstance(context.getApplicationContext()).getChannel())
                .setUuid(ChannelUtils.getDeviceUuid())
                .setUserId(userId)
                .setPlatform_flag("3")
                .setExtparam(extParam)
                .setDistinct_id(getDistinctId())
                .builder();
        // The flag passed here is true whenever AppConfig2 reports a non-official environment. The
        // file is created from logPath only when the reporter asks for it through IGetFile.
        CrashReporter.getInstance(context).uploadWithCallbacks(okHttpHelper, !AppConfig2.getIsOfficalEnv(), new CrashSend.IGetFile() {
            @Override
            public File getFile() {
                return new File(logPath);
            }
        }, new CrashSend.IUploadResult() {
            @Override
            public void uploadSuccess() {
                // Deleting first means the uploaded zip is removed from external storage before
                // success is reported.
                FileUtils.deleteFile(new File(logPath));
                if (iCollectLogResult != null) iCollectLogResult.collectSuccess();
            }

            @Override
            public void uploadFailed(String msg) {
                if (iCollectLogResult != null) iCollectLogResult.collectFailed(msg);
            }
        });
    }

    /**
     * Produces JSON with the keys LiteAVSDKVersion and imSDKVersion from the two SDK version
     * strings. Any exception, for example from an SDK that is not initialised, gives an empty
     * string, so the upload still goes ahead.
     */
    private String buildExtParam() {
        try {
            String liteAVSDKVersion = TXLiveBase.getSDKVersionStr();
            String imSDKVersion = TIMManager.getInstance().getVersion();
            Map<String, String> map = new HashMap();
            map.put("LiteAVSDKVersion", liteAVSDKVersion);
            map.put("imSDKVersion", imSDKVersion);
            String extParam = JSONObject.toJSONString(map);
            return extParam;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }


    /**
     * Prefers the analytics anonymous id and falls back to the login id only when the anonymous id
     * is null or empty.
     */
    private String getDistinctId() {

        if (!TextUtils.isEmpty(SensorsDataAPI.sharedInstance().getAnonymousId())) {
            return SensorsDataAPI.sharedInstance().getAnonymousId();
        } else {
            return SensorsDataAPI.sharedInstance().getLoginId();
        }
    }
}
