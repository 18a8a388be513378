/*
 * Process-wide collector for Weex log entries, split into an init stage and a page-load stage.
 * Callers add LogEntity objects with addInitLog or addLoadLog, and each stage has its own
 * LogProcessor created on first use. sync flushes one stage and then drops both processors. A
 * separate map records which action names have been marked ready, and the ACTION_ and MESSAGE_
 * strings are constants for action and message values.
 */
package com.cyroza.mobile.weex.core.watcher;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.core.log.statistics.LogProcessor;
import com.cyroza.ecmall.core.log.statistics.LogProcessorFactory;
import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;
import com.cyroza.mobile.weex.core.GWeex;

import java.util.HashMap;

/**
 * weex log
 */

public class WatcherUtil {
    private static final String TAG = "WatcherUtil";
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it without taking the lock.
     */
    private static volatile WatcherUtil WATCHER;

    public static final String ACTION_START = "start";
    public static final String ACTION_END = "end";

    /**
     * 初始化动作
     */
    public static final String ACTION_READ_LOCAL_CONFIG = "readLocalConfig";  //读取本地配置开始
    public static final String ACTION_REQ_DATA = "reqData";  //请求远程数据
    public static final String ACTION_VERIFY_DATA = "verfySign";  //验证远程数据签名
    public static final String ACTION_DOWNLOAD_PLUGINS = "downloadPlugin-s"; //下载插件
    public static final String ACTION_UNZIP = "unZip";  //解压
    public static final String ACTION_VERIFY_ZIP = "verifyZip"; //校验
    public static final String ACTION_DELETE_PLUGIN = "deleteUselessPlugins";  //删除无用插件

    /**
     * 页面加载过程
     */
    public static final String ACTION_LOAD_PAGE  = "loadPage";  //加载页面
    public static final String ACTION_LOAD_WEB = "loadWeb";    //加载web内容

    /**
     * message parameter
     */
    public static final String MESSAGE_RESPONSE_NULL = "responseNull";
    public static final String MESSAGE_RESPONSE_EMPTY = "responseEmpty";

    private LogProcessor mInitLogProcessor;
    private LogProcessor mLoadLogProcessor;

    //必须处理那些action log
    private HashMap<String, Boolean> mLogActionReady;

    private WatcherUtil() {
        mLogActionReady = new HashMap<>();
    }

    public static WatcherUtil getWatcher() {
        if (WATCHER == null) {
            synchronized (WatcherUtil.class) {
                if (WATCHER == null) {
                    WATCHER = new WatcherUtil();
                }
            }
        }
        return WATCHER;
    }

    /**
     * Same lazy singleton as getWatcher; both return the one shared instance.
     */
    public static WatcherUtil watcher() {
        if (WATCHER == null) {
            synchronized (WatcherUtil.class) {
                if (WATCHER == null) {
                    WATCHER = new WatcherUtil();
                }
            }
        }
        return WATCHER;
    }

    public static final  int LOG_PROGRESS_INIT = 1;
    public static final  int LOG_PROGRESS_LOAD = 2;

    /**
     * Any progress other than LOG_PROGRESS_INIT selects the load processor, not just
     * LOG_PROGRESS_LOAD. Both processors are made by LogProcessorFactory from the SDK version
     * string.
     */
    private LogProcessor getLogProcessor(int progress) {
        LogProcessor logProcesser ;
        if (progress == LOG_PROGRESS_INIT) {
            if (mInitLogProcessor == null) {
                mInitLogProcessor = LogProcessorFactory.create(String.valueOf(GWeex.WEEX_SDK_VERSION));
            }
            logProcesser = mInitLogProcessor;
        } else {
            if (mLoadLogProcessor == null) {
                mLoadLogProcessor = LogProcessorFactory.create(String.valueOf(GWeex.WEEX_SDK_VERSION));
            }
            logProcesser = mLoadLogProcessor;
        }
        return logProcesser;
    }


    /**
     * Null or empty names are ignored, and marking an action twice just keeps it true.
     */
    public void setReady(String action) {
        if (TextUtils.isEmpty(action)) return;
        mLogActionReady.put(action, true);
    }

    /**
     * An action never marked, including null, reads as false.
     */
    public boolean actionReady(String action) {
        Boolean b = mLogActionReady.get(action);
        if (b == null) {
            return false;
        } else {
            return b;
        }
    }


    /**
     * sync logs
     *
     * @param progress init or load {@code LOG_PROGRESS_INIT,LOG_PROGRESS_LOAD}
     */
    public void sync(int progress) {
        Log.d(TAG, "sync type = " + progress);
        try {
            LogProcessor processer = getLogProcessor(progress);
            // If creating or flushing the processor throws, the catch skips the two resets, so the
            // processors and their queued entries stay for a later sync.
            processer.flush();
            // Both references are cleared, not only the flushed one, so the next add for either
            // stage starts a new processor. Entries held by the stage that was not chosen are not
            // flushed by this call.
            mInitLogProcessor = null;
            mLoadLogProcessor = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the init processor on first use and after each sync.
     */
    public void addInitLog(LogEntity entity) {
        getLogProcessor(LOG_PROGRESS_INIT).addLog(entity);
    }

    public void addLoadLog(LogEntity entity) {
        getLogProcessor(LOG_PROGRESS_LOAD).addLog(entity);
    }

}
