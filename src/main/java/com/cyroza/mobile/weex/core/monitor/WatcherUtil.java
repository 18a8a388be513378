/*
 * Process-wide singleton that routes LogEntity records to one of two LogProcessor instances, each
 * created lazily by LogProcessorFactory with the Weex SDK version as its argument. logPrimary and
 * logSecondary pick the processor, and syncLogs flushes one and then drops both, so the next
 * record starts on a fresh processor. getInstance and getDefault return the same instance.
 */
package com.cyroza.mobile.weex.core.monitor;

import android.util.Log;

import com.cyroza.ecmall.core.log.statistics.LogProcessor;
import com.cyroza.ecmall.core.log.statistics.LogProcessorFactory;
import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;
import com.cyroza.mobile.weex.core.WeexSdkInitializer;

import java.util.HashMap;

public class WatcherUtil {

    private LogProcessor primaryLogger;

    private LogProcessor secondaryLogger;

    private static WatcherUtil instance;

    private HashMap<String, Boolean> flags;

    private WatcherUtil() {
        flags = new HashMap<>();
    }

    public static WatcherUtil getInstance() {
        if (instance == null) {
            synchronized (WatcherUtil.class) {
                if (instance == null) {
                    instance = new WatcherUtil();
                }
            }
        }
        return instance;
    }

    public static WatcherUtil getDefault() {
        if (instance == null) {
            synchronized (WatcherUtil.class) {
                if (instance == null) {
                    instance = new WatcherUtil();
                }
            }
        }
        return instance;
    }

    // type 1 uses the primary logger, any other type the secondary one
    private LogProcessor getLogger(int flag) {
        if (flag == 1) {
            if (primaryLogger == null) {
                primaryLogger = LogProcessorFactory.create(String.valueOf(WeexSdkInitializer.weexSdkVersion));
            }
            return primaryLogger;
        } else {
            if (secondaryLogger == null) {
                secondaryLogger = LogProcessorFactory.create(String.valueOf(WeexSdkInitializer.weexSdkVersion));
            }
            return secondaryLogger;
        }
    }

    public void syncLogs(int type) {
        Log.d("WatcherUtil", "sync type = " + type);
        // The flush runs before the references are cleared; if it throws, the exception is printed
        // and both processors stay in place.
        try {
            getLogger(type).flush();
            // Both references are cleared whichever type was flushed, e.g. syncLogs(1) also drops
            // the secondary processor, which getLogger recreates on the next logSecondary call.
            primaryLogger = null;
            secondaryLogger = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logPrimary(LogEntity entity) {
        getLogger(1).record(entity);
    }

    public void logSecondary(LogEntity entity) {
        getLogger(2).record(entity);
    }
}
