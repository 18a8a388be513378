/*
 * Routes log messages to Android logcat and to text files, using static switches for console
 * output, file output and a minimum file level. Each public log method first passes its text to
 * buildMessage, which adds a timestamp, process, thread and calling method. writeLog then prints
 * the result to logcat under one tag and, if file output is on and the level passes, queues
 * writeToFile on CacheExecutors. Interface error records bypass the switches: logErrorRecord
 * formats a pipe-separated line and always queues a type-2 write into a per-record file.
 * writeToFile picks the directory and file name by type, prunes daily logs older than seven days
 * and appends one line.
 */
package com.cyroza.im.manager.mutils;

import com.cyroza.im.manager.mutils.media.StoragePathUtils;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.im.utils.AppContextFinder;
import com.cyroza.im.utils.NetworkUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/****
 * 日志工具：控制台输出与文件日志。
 * <p/>
 * 错误日志内容格式
 * 应用ID|系统|用户ID|TRACEID|bsToken|接口编号|错误码|网络类型|接口耗时|日志创建时间
 * <p/>
 * 普通日志目录：存储根目录/log
 * 错误日志目录：应用自身files目录/.errorlog
 */
public class ImLogger {


    /**
     * Both directories are computed once, when the class is first loaded, so the application
     * context must already be available at that moment.
     */
    private static final String logDir = StoragePathUtils.getSdcardAppDir() + "/log";
    public static final String errorLogDir = AppContextFinder.getContext().getFilesDir() + "/.errorlog";

    /**
     * File output starts off and console output starts on. A logLevel of 0 lets every level
     * through the file filter in writeLog, because all levels used here are 1 or higher.
     */
    private static boolean fileEnabled = false;
    private static boolean consoleEnabled = true;
    private static int logLevel = 0;//日志打印等级

    public static boolean getFileEnabled() {
        return fileEnabled;
    }

    public static void setFileEnabled(boolean value) {
        fileEnabled = value;
    }

    private static boolean getConsoleEnabled() {
        return consoleEnabled;
    }

    public static void setConsoleEnabled(boolean value) {
        consoleEnabled = value;
    }

    private static int getLogLevel() {
        return logLevel;
    }

    /**
     * This only filters file output. With a value of 5, logInfo (2) and logDebug (3) still reach
     * logcat but skip the file, while logError (5) and logFatal (7) are written.
     */
    public static void setLogLevel(int logLevel) {
        ImLogger.logLevel = logLevel;
    }

    public static void logInfo(String msg) {
        // Both switches are checked before buildMessage, which builds a stack trace, so that work
        // is skipped when all output is off.
        if (ImLogger.getConsoleEnabled() || ImLogger.getFileEnabled()) {
            writeLog(2, false, buildMessage(msg));
        }
    }

    public static void logDebug(String msg) {
        if (ImLogger.getConsoleEnabled() || ImLogger.getFileEnabled()) {
            writeLog(3, false, buildMessage(msg));
        }
    }

    public static void logDebugWithThrowable(String msg, Throwable tr) {
        // Passing isThrowable as true sends the file write to the daily exception file (type 3)
        // instead of the daily debug file.
        if (ImLogger.getConsoleEnabled() || ImLogger.getFileEnabled()) {
            writeLog(3, true, buildMessage(msg) + getStackTraceString(tr));
        }

    }

    public static void logError(String msg) {
        if (ImLogger.getConsoleEnabled() || ImLogger.getFileEnabled()) {
            writeLog(5, false, buildMessage(msg));
        }
    }

    public static void logErrorWithThrowable(String msg, Throwable tr) {
        if (ImLogger.getConsoleEnabled() || ImLogger.getFileEnabled()) {
            writeLog(5, true, buildMessage(msg) + getStackTraceString(tr));
        }

    }

    public static void logAsync(String msg) {

        // When the console is on, this only delegates to logError, which prints at error level and
        // also queues a file write if files are enabled. When the console is off and files are on,
        // it queues a type-2 write, so the message lands in its own file under errorLogDir and
        // ignores logLevel.
        if (ImLogger.getConsoleEnabled()) {
            ImLogger.logError(msg);
        } else if (ImLogger.getFileEnabled()) {
            // buildMessage is called here, on the caller's thread, so index 2 of its stack trace
            // is logAsync's caller. Inside the executor task it would report the executor's frames
            // instead.
            final String threadMsg = buildMessage(msg);
            CacheExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    writeToFile(threadMsg, 2);
                }
            });
        }
    }

    //接口错误日志
    public static void logErrorRecord(XLog log) {
        // The line is built before queuing, so the cache values and the timestamp reflect the
        // moment of the call. No console or file switch gates this write.
        final String threadMsg = buildErrorLogLine(log);
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                writeToFile(threadMsg, 2);
            }
        });
    }

    /**
     * Fields follow the class header order: app id, the literal 11 for the system field, user id,
     * trace id, token, action, error code, network type, elapsed time and creation millis.
     * Identity comes from AppConfigCache, with a fallback to ImServiceCache if any of those calls
     * throws. If the fallback also throws, an empty string is returned.
     */
    private static String buildErrorLogLine(XLog log) {
        StringBuilder sb = new StringBuilder();
        String appId;
        long imUid;
        String imToken;
        String appNetwork;
        try {
            appId = AppConfigCache.getInstance().getAppId();
            imUid = AppConfigCache.getInstance().getImUid();
            imToken = AppConfigCache.getInstance().getBsToken();
            appNetwork = NetworkUtils.getNetworkType(ImManager.getInstance().getContext());
        } catch (Exception e) {
            logDebug("buildErrorLogRegular get app context error " + e.getMessage());
            try {
                appId = ImServiceCache.getInstance().getAppId();
                imUid = ImServiceCache.getInstance().getImUid();
                imToken = ImServiceCache.getInstance().getImToken();
                appNetwork = NetworkUtils.getNetworkType(ImServiceCache.getInstance().getContext());
            } catch (Exception e2) {
                logDebug("buildErrorLogRegular get service context error " + e2.getMessage());
                return "";
            }
        }
        sb.append(appId).append("|").append(11).append("|")
                .append(imUid).append("|").append(log.getTraceid()).append("|")
                .append(imToken).append("|").append(log.getActionEnum()).
                append("|").append(log.getErrorCode()).append("|").append(appNetwork).
                append("|").append(log.getWasteTime()).append("|").append(System.currentTimeMillis());
        return sb.toString();
    }


    public static void logFatal(String msg, Throwable tr) {
        if (ImLogger.getConsoleEnabled() || ImLogger.getFileEnabled()) {
            // Level 7 with isThrowable true: it prints at error priority in logcat and goes to the
            // exception file when file output is on.
            writeLog(7, true, buildMessage(msg) + getStackTraceString(tr));
        }
    }

    // 日志等级：1 verbose, 2 info, 3 debug, 4 warn, 5/6 error, 7 fatal
    private static void writeLog(int level, boolean isThrowable, String message) {
        // Console output ignores logLevel; only the file branch is filtered. Levels 5, 6 and 7 all
        // map to Log.e, level 1 prints at both verbose and info, and any level outside 1 to 7
        // falls back to warn.
        if (ImLogger.getConsoleEnabled()) {
            switch (level) {
                case 1:
                    Log.v("GOMEConnect", message);
                    Log.i("GOMEConnect", message);
                    break;
                case 2:
                    Log.i("GOMEConnect", message);
                    break;
                case 3:
                    Log.d("GOMEConnect", message);
                    break;
                case 4:
                    Log.w("GOMEConnect", message);
                    break;
                case 5:
                    Log.e("GOMEConnect", message);
                    break;
                case 6:
                    Log.e("GOMEConnect", message);
                    break;
                case 7:
                    Log.e("GOMEConnect", message);
                    break;
                default:
                    Log.w("GOMEConnect", message);
                    break;
            }
        }

        if (ImLogger.getFileEnabled()) {
            // A level equal to logLevel passes, so setting logLevel to 3 keeps debug and
            // everything above it.
            if (level >= getLogLevel()) {
                writeLogAsync(message, isThrowable);
            }
        }
    }

    private static String buildMessage(String msg) {

        // Index 0 is buildMessage itself and index 1 is the public log method, so index 2 is the
        // code that called that method. Calling buildMessage through any extra layer shifts the
        // reported caller.
        StackTraceElement caller = new Throwable().fillInStackTrace()
                .getStackTrace()[2];

        // A fresh formatter is created per call because SimpleDateFormat is not thread-safe and
        // logging happens from many threads.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String date = time.format(new Date(System.currentTimeMillis()));

        int pid = Process.myPid();
        int tid = Process.myTid();
        int priority = Process.getThreadPriority(tid);
        String threadName = Thread.currentThread().getName();

        StringBuilder bufFullInfo = new StringBuilder();
        // The result has the shape " date  pid  thread(tid:priority:name)Class.method(): msg",
        // with no space between the closing parenthesis and the class name.
        bufFullInfo.append(" ").append(date).append("  ").append(pid)
                .append("  thread(").append(tid).append(":").append(priority).append(":").append(threadName).append(")")
                .append(caller.getClassName()).append(".").append(caller.getMethodName())
                .append("(): ").append(msg);

        return bufFullInfo.toString();
    }


    private static void writeLogAsync(String msg, final boolean isThrowable) {
        if (ImLogger.getFileEnabled()) {
            final String threadMsg = msg;
            CacheExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // isThrowable picks the exception file (type 3) over the daily debug file
                    // (type 1).
                    writeToFile(threadMsg, isThrowable ? 3 : 1);
                }
            });
        }
    }

    /**
     * 文件名格式：/11_用户ID_AppId_后缀，目录已达60MB时返回空串
     */

    private static String buildLogFileName(String dir, String fileSuffixName) {
        String appId;
        long imUid;
        try {
            appId = AppConfigCache.getInstance().getAppId();
            imUid = AppConfigCache.getInstance().getImUid();
        } catch (Exception e) {
            e.printStackTrace();
            // The ImServiceCache fallback sits outside any try, so an exception here propagates
            // out of writeToFile into the executor task.
            appId = ImServiceCache.getInstance().getAppId();
            imUid = ImServiceCache.getInstance().getImUid();
        }
        // For example, uid 42, app id "a1" and suffix "123" give "/11_42_a1_123".
        String logFileName = "/" +
                11 + "_" +
                imUid + "_" +
                appId + "_" +
                fileSuffixName;
        return checkFolderMaxSize(dir, logFileName);
    }


    private static String checkFolderMaxSize(String errorLogDir, String logFileName) {
        // Only the directory's direct entries are summed. A missing directory lists as null and
        // counts as zero. At 60 * 1024 * 1024 = 62,914,560 bytes or more, an empty name is
        // returned, which makes writeToFile drop the record.
        long total = 0;
        File[] files = new File(errorLogDir).listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.length();
            }
        }
        if (total >= 60 * 1024 * 1024) {
            return "";
        }
        return logFileName;
    }

    /**
     * @param type                  1: debug log file, 2: error log, 3: exception log file, other: debug log file
     */
    private static void writeToFile(String message, int type) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
        String today = time.format(new Date(System.currentTimeMillis()));
        // The cutoff is seven days back, in the same yyyy-MM-dd form, and is used only to prune
        // daily files.
        String oldDay = time.format(new Date(System.currentTimeMillis() - (long) 7 * 24 * 60 * 60 * 1000L));

        String data;
        String logFileName;

        // Type 1 and the default share the daily file, and type 3 uses a separate daily exception
        // file. Type 2 creates a new file per record under errorLogDir, named with the current
        // millis.
        switch (type) {
            case 1:
                data = logDir;
                logFileName = "/GOMEConnect_" + today + ".txt";
                break;
            case 2:
                data = errorLogDir;
                logFileName = buildLogFileName(data, String.valueOf(System.currentTimeMillis()));
                break;
            case 3:
                data = logDir;
                logFileName = "/GOMEConnect_Exception" + today + ".txt";
                break;
            default:
                data = logDir;
                logFileName = "/GOMEConnect_" + today + ".txt";
                break;
        }

        // An empty name here comes from checkFolderMaxSize when the error directory has reached
        // its size cap.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(logFileName)) {
            return;
        }

        // This mount check applies to every type, including error records whose directory lies
        // under the app's internal files.
        if (!StoragePathUtils.isExternalStorageMounted()) {
            return;
        }

        File dir = new File(data);
        File logFile = new File(data + logFileName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // If the directory could not be made, no file is created, and the canWrite check below
        // logs the problem and skips the write.
        if (dir.exists() && dir.isDirectory()) {
            try {
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            } catch (IOException e) {
                Log.d("GOMEConnect", "createNewFile file is not exist or can't write");
                return;
            }
        }
        // yyyy-MM-dd names sort lexicographically in date order, so any daily file whose name
        // compares at or below the seven-days-ago name is deleted. The length check keeps the
        // longer exception file names out of this pruning, which runs only on type-1 writes.
        if (type == 1) {
            File[] oldFiles = dir.listFiles();
            if (oldFiles != null) {
                String oldName = "GOMEConnect_" + oldDay + ".txt";
                for (File oldfile : oldFiles) {
                    String name = oldfile.getName();
                    if (name.startsWith("GOMEConnect_") && name.length() == oldName.length()
                            && name.compareTo(oldName) <= 0) {
                        oldfile.delete();
                    }
                }
            }
        }

        FileWriter fileWriter = null;
        BufferedWriter writer = null;
        try {
            if (logFile.exists() && logFile.canWrite()) {
                // The file is opened in append mode, so each call adds exactly one line. The
                // writers are opened and closed per message rather than held open.
                fileWriter = new FileWriter(logFile, true);
                writer = new BufferedWriter(fileWriter);
                writer.append(message);
                writer.newLine();
                writer.flush();
                fileWriter.flush();
            } else {
                Log.d("GOMEConnect", "Log file is not exist or can't write");
            }
        } catch (IOException e) {
            Log.d("GOMEConnect", "write file occur exception");
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                Log.d("GOMEConnect", "close in put stream occur exception");
            }
        }
    }

    /***
     * Return the String contents
     *
     * @param tr
     * @return Throwable contents include cause
     */
    private static String getStackTraceString(Throwable tr) {
        // printStackTrace writes the full trace, and the loop then prints each cause in the chain
        // as its own trace. Any exception during this, including a null tr, yields a short
        // fallback text carrying that exception's message instead of propagating.
        StringBuilder sb = new StringBuilder();
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            // Print cause information, if any...
            for (Throwable ourCause = tr.getCause(); ourCause != null; ourCause = ourCause.getCause()) {
                ourCause.printStackTrace(pw);
            }
            pw.flush();
            pw.close();
            sb.append(sw.toString());
            return sb.toString();
        } catch (Exception e) {
            sb.append("an e occured while log  getThrowableString...").append(e.getMessage());
            return sb.toString();
        }
    }
}
