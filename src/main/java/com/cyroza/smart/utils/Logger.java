/*
 * Writes log lines that carry a timestamp, pid, thread details and the caller's class and method.
 * When toCommand is set, each line goes to logcat under the tag "GoMeRTC". When toFile is set and
 * the level reaches currentLevel, the line is also appended to a daily text file on a ThreadPool
 * task. Files sit under the app data directory: ordinary lines in "log", lines flagged as
 * throwable in a separate "Exception" daily file in the same folder, and eToServer lines in
 * ".errorlog". The static initializer sets these paths, turns file output off and sets the minimum
 * level so the file filter lets every level through.
 */
package com.cyroza.smart.utils;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * @details: 本地日志
 */
public class Logger {
    /**
     * These values match the type codes in toFile's switch, which uses the literals 1, 2 and 3
     * directly.
     */
    public static final int TYPE_NOMAL = 1;
    public static final int TYPE_SERVER = 2;
    public static final int TYPE_THROWABLE = 3;
    /**
     * The LOG_ values equal the literal levels that v, i, d, w, e and exception pass to
     * processLog: 1, 2, 3, 4, 5 and 7.
     */
    public static final int LOG_VERBOSE = 1;
    public static final int LOG_INFO = 2;
    public static final int LOG_DEBUG = 3;
    public static final int LOG_WARN = 4;
    public static final int LOG_ERROR = 5;
    public static final int LOG_ASSERT = 6;
    public static final int LOG_EXCEPTION = 7;
    /**
     * MAX_LOG is 8 and MIN_LOG is 0; 0 is the default currentLevel, so every level passes the file
     * filter until setCurrentLevel raises it.
     */
    public static final int MAX_LOG = LOG_EXCEPTION + 1;
    public static final int MIN_LOG = LOG_VERBOSE - 1;
    protected static final String TAG = "GoMeRTC";
    /**
     * On by default, so lines go to logcat unless setToCommand(false) is called.
     */
    private static boolean toCommand = true;
    private static boolean toFile = false;
    /**
     * Both paths are final and assigned once in the static initializer from
     * FileUtil.getAppDataDir.
     */
    private static final String fpath;
    public static final String hiddenPath;
    /**
     * The age in days of the single daily file that toFile deletes when it writes an ordinary log
     * line.
     */
    private static final int defaultSaveDays = 7;
    /**
     * Applies to file output only; logcat output ignores it.
     */
    private static int currentLevel;

    public static boolean isToFile() {
        return toFile;
    }

    public static void setToFile(boolean toFile) {
        Logger.toFile = toFile;
    }

    private static boolean isToCommand() {
        return toCommand;
    }

    public static void setToCommand(boolean toCommand) {
        Logger.toCommand = toCommand;
    }

    private static int getCurrentLevel() {
        return currentLevel;
    }

    public static void setCurrentLevel(int currentLevel) {
        Logger.currentLevel = currentLevel;
    }

    public static void v(String msg) {
        // The message is built only when some output is on, because buildMessage captures a stack
        // trace and formats a date.
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            processLog(1, false, logMsg);
        }

    }

    public static void v(String msg, Throwable tr) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            logMsg = logMsg + getThrowableString(tr);
            processLog(1, true, logMsg);
        }

    }

    public static void i(String msg) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            processLog(2, false, logMsg);
        }

    }

    public static void i(String msg, Throwable tr) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            logMsg = logMsg + getThrowableString(tr);
            processLog(2, true, logMsg);
        }

    }

    public static void d(String msg) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            processLog(3, false, logMsg);
        }

    }

    public static void d(String msg, Throwable tr) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            logMsg = logMsg + getThrowableString(tr);
            processLog(3, true, logMsg);
        }

    }

    public static void w(String msg) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            processLog(4, false, logMsg);
        }

    }

    public static void w(String msg, Throwable tr) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            logMsg = logMsg + getThrowableString(tr);
            processLog(4, true, logMsg);
        }

    }

    public static void e(String msg) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            processLog(5, false, logMsg);
        }

    }

    public static void e(String msg, Throwable tr) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            logMsg = logMsg + getThrowableString(tr);
            processLog(5, true, logMsg);
        }

    }

    /**
     * When logcat is on, this behaves like e. Otherwise it writes to the hidden ".errorlog" folder
     * whatever toFile and currentLevel are.
     */
    public static void eToServer(String msg) {
        if (isToCommand()) {
            e(msg);
        } else {
            final String logMsg = buildMessage(msg);
            ThreadPool.execRunnable(new Runnable() {
                @Override
                public void run() {
                    toFile(logMsg, 2);
                }
            });
        }

    }

    /**
     * Marked as throwable even with no Throwable given, so the line goes to the Exception file.
     */
    public static void exception(String msg) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            processLog(7, true, logMsg);
        }

    }

    public static void exception(String msg, Throwable tr) {
        if (isToCommand() || isToFile()) {
            String logMsg = buildMessage(msg);
            logMsg = logMsg + getThrowableString(tr);
            processLog(7, true, logMsg);
        }

    }

    /**
     * Level 1 is printed through both Log.v and Log.i, and any unknown level through Log.w.
     */
    private static void processLog(int level, boolean isThrowable, String msg) {
        if (isToCommand()) {
            switch (level) {
                case 1:
                    Log.v("GoMeRTC", msg);
                    Log.i("GoMeRTC", msg);
                    break;
                case 2:
                    Log.i("GoMeRTC", msg);
                    break;
                case 3:
                    Log.d("GoMeRTC", msg);
                    break;
                case 4:
                    Log.w("GoMeRTC", msg);
                    break;
                case 5:
                    Log.e("GoMeRTC", msg);
                    break;
                case 6:
                    Log.e("GoMeRTC", msg);
                    break;
                case 7:
                    Log.e("GoMeRTC", msg);
                    break;
                default:
                    Log.w("GoMeRTC", msg);
            }
        }

        // Example: after setCurrentLevel(LOG_WARN), which is 4, a d call at level 3 still reaches
        // logcat but is not written to the file.
        if (isToFile() && level >= getCurrentLevel()) {
            saveToFile(msg, isThrowable);
        }

    }

    /**
     * Produces " <time>  <pid>  thread(<tid>:<priority>:<name>)<class>.<method>(): <msg>", with no
     * space between the closing parenthesis and the class name.
     */
    private static String buildMessage(String msg) {
        String threadStatus = "";
        SimpleDateFormat se = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String time = se.format(new Date(System.currentTimeMillis()));
        // Index 0 is buildMessage and 1 is the Logger level method, so 2 is whatever called that
        // method; for calls made through GMLog this is the GMLog method itself.
        StackTraceElement caller = (new Throwable()).fillInStackTrace().getStackTrace()[2];
        int tid = Process.myTid();
        threadStatus = "thread(" + tid + ":" + Process.getThreadPriority(tid) + ":" + Thread.currentThread().getName() + ")";
        String head = " " + time + "  " + Process.myPid() + "  " + threadStatus + caller.getClassName() + "." + caller.getMethodName() + "(): ";
        return head + msg;
    }

    /**
     * Checks toFile again and hands the write to ThreadPool, so the caller never waits on disk
     * I/O; throwable lines use type 3.
     */
    private static void saveToFile(final String msg, final boolean isThrowable) {
        if (isToFile()) {
            ThreadPool.execRunnable(new Runnable() {
                @Override
                public void run() {
                    Logger.toFile(msg, isThrowable ? 3 : 1);
                }
            });
        }

    }

    private static void toFile(String msg, int type) {
        SimpleDateFormat se = new SimpleDateFormat("yyyy-MM-dd");
        String time = se.format(new Date(System.currentTimeMillis()));
        String logPath = "";
        String logName = "";
        // Type 1 is an ordinary daily log, 2 a daily log in the hidden folder, 3 the daily
        // Exception file, and any other value falls back to the ordinary log.
        switch (type) {
            case 1:
                logPath = fpath;
                logName = "/GOMERTC_" + time + ".txt";
                break;
            case 2:
                logPath = hiddenPath;
                logName = "/GOMERTC_" + time + ".txt";
                break;
            case 3:
                logPath = fpath;
                logName = "/GOMERTC_Exception" + time + ".txt";
                break;
            default:
                logPath = fpath;
                logName = "/GOMERTC_" + time + ".txt";
        }

        // Nothing is written when FileUtil.existSdcard reports no card; the method returns without
        // logging anything.
        if (TextUtils.isEmpty(logPath) || TextUtils.isEmpty(logName) || !FileUtil.existSdcard()) {
            return;
        }

        File fdir = new File(logPath);
        File file = new File(logPath + logName);
        if (!fdir.exists()) {
            fdir.mkdirs();
        }

        // The file is created ahead of the append; if creation fails, the method logs a note to
        // logcat and stops.
        if (fdir.exists() && fdir.isDirectory()) {
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                Log.d("GoMeRTC", "createNewFile file is not exist or can't write");
                return;
            }
        }

        // Only ordinary logs prune old files: writing on day D deletes the file for day D minus 7,
        // where 86400000 ms is one day. Older files, days with no writes and the hidden and
        // Exception files are left alone.
        if (type == 1) {
            se = new SimpleDateFormat("yyyy-MM-dd");
            time = se.format(new Date(System.currentTimeMillis() - 86400000L * (long) defaultSaveDays));
            File last = new File(fpath + "/GOMERTC_" + time + ".txt");
            if (last.exists()) {
                last.delete();
            }
        }

        FileWriter osw = null;
        BufferedWriter bw = null;

        try {
            if (file.exists() && file.canWrite()) {
                // The second argument opens the file in append mode, so each call adds one line
                // after the existing contents.
                osw = new FileWriter(file, true);
                bw = new BufferedWriter(osw);
                bw.append(msg);
                bw.newLine();
                bw.flush();
                osw.flush();
            } else {
                Log.d("GoMeRTC", "Log file is not exist or can't write");
            }
        } catch (IOException e) {
            Log.d("GoMeRTC", "write file occur exception");
        } finally {
            // Closing runs in finally so the writers are released whether the append succeeds or
            // throws.
            try {
                if (osw != null) {
                    osw.close();
                }

                if (bw != null) {
                    bw.close();
                }
            } catch (Exception e) {
                Log.d("GoMeRTC", "close in put stream occur exception");
            }

        }

    }

    /**
     * Prints the throwable's trace, then walks getCause and prints each cause's trace in turn. A
     * null throwable throws inside the try block and yields the fallback text instead.
     */
    private static String getThrowableString(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        try {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);

            for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(pw);
            }

            pw.flush();
            pw.close();
            sb.append(writer.toString());
            return sb.toString();
        } catch (Exception e) {
            sb.append("an e occured while log  getThrowableString...").append(e.getMessage());
            return sb.toString();
        }
    }

    static {
        // The paths depend on FileUtil.getAppDataDir at class load, so it must return a usable
        // directory by the first Logger call.
        fpath = FileUtil.getAppDataDir() + "/log";
        hiddenPath = FileUtil.getAppDataDir() + "/.errorlog";
        toFile = false;
        currentLevel = MIN_LOG;
    }
}
