/*
 * Hooks Java, native and ANR crash capture into xCrash and starts the upload of stored crash logs.
 * init installs one shared callback and then queues an upload on CrashThreadPool. On each crash
 * the callback refreshes infoMap with version and Build values, has HandleCrashBean turn the
 * xCrash log into text, writes that text with infoMap and the crash time to a crash log file under
 * the external cache dir, and then passes the text to the listener set on the OkHttpHelper
 * builder. The singleton keeps the Context it was first created with.
 */
package com.cyroza.mobile.frame.gcrash.crash;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.mobile.frame.gcrash.executor.CrashThreadPool;
import com.cyroza.mobile.frame.gcrash.uploadlog.OkHttpHelper;
import com.cyroza.mobile.frame.gcrash.utils.AppInfo2;
import com.cyroza.mobile.frame.gcrash.utils.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import xcrash.ICrashCallback;
import xcrash.XCrash;

/**
 * 备注：获取崩溃信息
 */

public class CrashReporter {
    private static CrashReporter instance;
    public static final String TAG = "com.cyroza.mobile.frame.gcrash.crash.a";

    private CrashSend crashSend;
    // 用来存储设备信息和异常信息
    private Map<String, String> infoMap = new HashMap<String, String>();

    // 用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");

    /**
     * Context from the first getInstance call; it is used for the xCrash setup, version lookups,
     * the external cache dir and each CrashSend.
     */
    private Context context;

    private String crashLogPath;

    private CrashLogBean crashLog;

    /**
     * 初始化
     */
    private CrashReporter(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation. The context argument only matters on the first call, so later
     * callers get the instance bound to the first context.
     */
    public static CrashReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 入口方法
     *
     * @param okHttpHelper
     * @param isDebug
     * @param iObtainCurrentActivity
     */
    public void init(final OkHttpHelper okHttpHelper, final boolean isDebug, final HandleCrashBean.IObtainCurrentActivity iObtainCurrentActivity) {
        // ---------------崩溃捕获 -----------------------//
        installNativeHandler(isDebug, okHttpHelper, iObtainCurrentActivity);

        // --------- 上传---------//
        upload(okHttpHelper, isDebug);
    }

    /**
     * One callback serves all three crash kinds. Every kind rethrows after the callback, xCrash
     * keeps at most ten log files per kind, and the thread-name whitelists limit which other
     * threads get dumped.
     */
    private void installNativeHandler(final boolean isDebug, final OkHttpHelper okHttpHelper, final HandleCrashBean.IObtainCurrentActivity iObtainCurrentActivity) {

        // 设置崩溃处理回调
        ICrashCallback myCallback = new ICrashCallback() {

            @Override
            public void onCrash(String logPath, String emergency) throws Exception {

                // This runs before the empty-path check, so infoMap is refreshed even when no log
                // path arrives.
                collectDeviceInfo(context);

                if (TextUtils.isEmpty(logPath)) {
                    return;
                }
                // The second log argument is empty, so only the file at logPath is parsed. An
                // empty result makes writeCrashFile return without writing.
                String asyncData = HandleCrashBean.getInstance().parseNativeJSON(context, logPath, "",
                        okHttpHelper, iObtainCurrentActivity);

                // 写日志文件
                CrashReporter.this.writeCrashFile(asyncData, isDebug);

                // 执行自定义回调
                if (okHttpHelper.getBuilder().getOnCatchExceptionListener() != null) {
                    // The listener gets the same text that went into the file, and it is still
                    // called when that text is empty.
                    okHttpHelper.getBuilder().getOnCatchExceptionListener().onCatchException(asyncData);
                }
            }
        };
        // 初始化xCrash，Java、native和ANR共用同一个回调
        XCrash.init(context, new XCrash.InitParameters()
                .setAppVersion(DeviceInfo.getAppVersionName(context))
                .setJavaRethrow(true)
                .setJavaLogCountMax(10)
                .setJavaDumpAllThreadsWhiteList(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"})
                .setJavaDumpAllThreadsCountMax(10)
                .setJavaCallback(myCallback)
                .setNativeRethrow(true)
                .setNativeLogCountMax(10)
                .setNativeDumpAllThreadsWhiteList(new String[]{"^xcrash\\.sample$", "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"})
                .setNativeDumpAllThreadsCountMax(10)
                .setNativeCallback(myCallback)
                .enableAnrCrashHandler()
                .setAnrRethrow(true)
                .setAnrCheckProcessState(true)
                .setAnrDumpFds(true)
                .setAnrLogCountMax(10)
                .setAnrCallback(myCallback)
                .setPlaceholderCountMax(1)
                .setPlaceholderSizeKb(512)
                .setLogFileMaintainDelayMs(1000)
        );
    }



    /**
     * 上传crash日志
     *
     * @param okHttpHelper
     * @param isDebug
     */
    public void upload(final OkHttpHelper okHttpHelper, final boolean isDebug) {
        // 执行数据处理
        CrashThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Each run creates a new CrashSend and stores it in the shared field, replacing
                // the previous one. crashLogPath and crashLog are read when the task runs, not
                // when upload is called.
                crashSend = new CrashSend(context);
                crashSend.sendCrashLogs(okHttpHelper, crashLogPath, crashLog, isDebug);
            }
        });
    }

    /**
     * 上传file，用okhttp
     *
     * @param okHttpHelper
     * @param isDebug
     * @param iGetFile
     * @param iUploadResult
     */
    public void uploadWithCallbacks(final OkHttpHelper okHttpHelper, final boolean isDebug, final CrashSend.IGetFile iGetFile, final CrashSend.IUploadResult iUploadResult) {
        // 执行数据处理
        CrashThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This follows the same pattern as upload, but the file to send comes from
                // iGetFile and the outcome goes to iUploadResult.
                crashSend = new CrashSend(context);
                crashSend.uploadFile(okHttpHelper, iGetFile, isDebug, iUploadResult);
            }
        });
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        // Version values come from AppInfo2. If this fails, the error is logged and the Build
        // fields below are still collected.
        try {
            infoMap.put(
                    "versionName",
                    AppInfo2.getInstance(ctx.getApplicationContext())
                            .getVersionName(ctx));
            infoMap.put(
                    "versionCode",
                    ""
                            + AppInfo2.getInstance(ctx.getApplicationContext())
                            .getVersionCode(ctx));
        } catch (Exception e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        // 使用反射来收集设备信息.在Build类中包含各种设备信息,
        // 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
        Field[] fields = Build.class.getDeclaredFields();
        // Each field is read as a static value. A field whose read or toString throws is logged
        // and skipped, so one bad field does not stop the rest. Keys repeat across crashes, so new
        // values overwrite old ones.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infoMap.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 写异常文件到本地
     */
    private String writeCrashFile(String asyncData, boolean isDebug) {
        // Empty parsed text means there is nothing to record, so no file is created and an empty
        // name is returned.
        if (TextUtils.isEmpty(asyncData)) {
            return "";
        }
        // File layout: every infoMap entry as key=value in HashMap iteration order, then crashTime
        // and crashTimeStamp, then the parsed crash text.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        sb.append("crashTime=" + dateFormat.format(new Date()) + "\n");
        sb.append("crashTimeStamp=" + System.currentTimeMillis() + "\n");

        sb.append(asyncData);

        try {
            // The name has minute precision (crash-yyyy-MM-dd-HH-mm.log). A second crash in the
            // same minute gets the same name, and because the stream does not append, it replaces
            // the earlier file.
            String time = dateFormat.format(new Date());
            String fileName = "crash-" + time + ".log";
            String cache = context.getExternalCacheDir() == null ? null : context.getExternalCacheDir().getAbsolutePath();
            if (!TextUtils.isEmpty(cache)) {
                StringBuffer logBuilder = new StringBuffer(cache);
                logBuilder.append(File.separator);
                logBuilder.append("crash");
                // Debug builds write to <cache>/gometest/crash instead of <cache>/crash.
                if (isDebug) {
                    logBuilder = new StringBuffer(cache);
                    logBuilder.append(File.separator);
                    logBuilder.append("gometest/crash");
                }
                String path = logBuilder.toString();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(new File(file, fileName));
                try {
                // Content over 2 MiB (2 * 1024 * 1024 = 2097152 bytes) is cut to its first 2097152
                // bytes. The array b only supplies that length.
                if (sb.toString().getBytes().length <= 2 * 1024 * 1024) {
                    fos.write(sb.toString().getBytes());
                } else {
                    byte[] b = new byte[2 * 1024 * 1024];
                    fos.write(sb.toString().getBytes(), 0, b.length);
                }
                } finally {
                    // Closing in finally releases the file handle even when the write throws.
                    fos.close();
                }
            }
            return fileName;
        } catch (Exception e) {
            // Any failure while creating the directory or writing is logged, and the method
            // returns null instead of a name.
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }
}
