/*
 * Supplies per-install identifiers: a channel name cached in a static field, a device fingerprint
 * read from GlobalConfig and then PrefsCache, and a UUID created once and kept in PrefsCache. It
 * also checks whether this app's process is out of the foreground. The channel lookup tries
 * WalleChannelReader, then the channel.txt asset, then EnvConfig2.getAppName().
 */
package cn.cyroza.staff.buss.base.config;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.app.BaseApplication;
import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.secret.PrefsCache;
import cn.cyroza.staff.buss.fingerprint.manager.DeviceFingerprintManager;

import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

/**
 * 渠道相关函数
 */
public class ChannelUtils {
    public static boolean enabled = true;

    /**
     * Stays null or empty until a lookup yields text; only after that do calls skip the reader and
     * the asset.
     */
    private static String channel;

    /**
     * @return 渠道名称
     */
    public static String getChannel(){
        if (TextUtils.isEmpty(channel)) {
            String qudao = WalleChannelReader.getChannel(BaseApplication.instance);
            if (TextUtils.isEmpty(qudao)) {
                InputStream in = null;
                try {
                    in = BaseApplication.instance.getAssets().open("channel.txt");
                    // The buffer is sized from available(), filled by one read, and decoded as
                    // UTF-8.
                    byte[] buf = new byte[in.available()];
                    in.read(buf);
                    in.close();
                    channel = new String(buf, "utf-8");
                } catch (Exception e) {
                    // Any failure, such as a missing channel.txt asset, falls back to the app
                    // name.
                    channel = EnvConfig2.getAppName();
                } finally {
                    try {
                        if(in != null)
                            in.close();
                    } catch (IOException e) {
                        LogUtils.logError("getChannalName== ", e.getMessage());
                    }
                }
            } else {
                channel = qudao;
            }
        }

        // This runs on every call after the cache check, so test builds always get the app name,
        // whatever the reader or asset gave.
        if (EnvConfig2.isTestBuild()) {
            channel = EnvConfig2.getAppName();
        }
        return channel;
    }

    /**
     * 指纹
     */
    public static String getDeviceFingerprint(boolean upload) {
        // GlobalConfig's channel field holds the fingerprint; a non-empty prefs value is copied
        // there so later calls stop here.
        String deviceFingerprint = GlobalConfig.getInstance().channel;
        if (TextUtils.isEmpty(deviceFingerprint)) {
            deviceFingerprint = PrefsCache.getInstance().getString("deviceFingerprint");
            if (!TextUtils.isEmpty(deviceFingerprint)) {
                GlobalConfig.getInstance().channel = deviceFingerprint;
            } else {
                //本地无设备指纹，上传一次
                if (upload) {
                    // The upload is only started, and this call still returns the empty prefs
                    // value; passing false skips the upload.
                    DeviceFingerprintManager.getInstance().uploadFingerprint();
                }
            }
        }
        return deviceFingerprint;
    }

    /**
     * 获取UUID，本地没有时生成并保存
     *
     * @return
     */
    public static String getDeviceUuid() {
        String uuid = PrefsCache.getInstance().getString("deviceUuid");
        if (TextUtils.isEmpty(uuid)) {
            UUID uuid1 = UUID.randomUUID();
            uuid = uuid1.toString();
            // Stored at once, so later calls return the same UUID.
            PrefsCache.getInstance().putString("deviceUuid", uuid);
        }
        return uuid;
    }


    public static boolean isAppInBackground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            // An empty list, an exception, or no process named after the package all give false.
            if (appProcesses == null || appProcesses.size() <= 0) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo av : appProcesses) {
                if (av.processName.equals(context.getPackageName())) {
                    return !(av.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
                }
            }
        } catch (Exception e) {

        }

        return false;
    }
}
