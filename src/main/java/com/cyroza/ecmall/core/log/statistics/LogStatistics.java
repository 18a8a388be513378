/*
 * Process-wide singleton holding the logging configuration: the Application, the upload service,
 * the app key, the channel, the debug switch and the current mode. LogProcessor checks it for an
 * uploader before flushing. The upload classes read the Application for network checks and use the
 * uploader to send requests.
 */
package com.cyroza.ecmall.core.log.statistics;

import android.app.Application;

import com.cyroza.ecmall.core.log.statistics.membership.LogUploadService;
import com.cyroza.ecmall.core.log.statistics.utils.SpUtils;

public class LogStatistics {

    private static Application application;
    public static boolean debug = false;
    // 日志上报接口
    private LogUploadService uploader;
    private static volatile LogStatistics instance;
    private static String appKey;
    private static String channel;
    private int mode;

    private LogStatistics() {
    }

    public static LogStatistics getInstance() {
        if (instance == null) {
            synchronized (LogStatistics.class) {
                if (instance == null) {
                    instance = new LogStatistics();
                }
            }
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public LogUploadService getUploader() {
        return uploader;
    }

    public String getChannel() {
        return channel;
    }

    public Application getApplication() {
        return application;
    }

    /** The installed app's version code, as text; "" when it cannot be read. */
    public String getAppUpdateVersionCode() {
        // Any failure is caught and turns into an empty string, including an Application that has
        // not been set yet.
        try {
            return String.valueOf(application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // Only a changed mode is written to shared preferences. The upload callbacks call this
        // after successful responses, so repeated equal levels cause no writes.
        if(this.mode != mode){
            SpUtils.saveLogLevel(application,mode);
        }
        this.mode = mode;
    }

}
