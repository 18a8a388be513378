/*
 * Installs itself as the process-wide handler for uncaught exceptions and is kept as a lazily
 * created singleton. init must run first: it saves the previous default handler, registers this
 * one and stores the log directory and callback. On a crash it notifies the callback, writes the
 * stack trace to a text file named by the current time, then passes the throwable to the saved
 * handler so earlier crash handling still runs. Exceptions from the callback or from file writing
 * are caught and printed, so each step runs regardless of the earlier ones.
 */
package com.cyroza.smart.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @details: 异常日志处理类
 */

public class CrashException implements Thread.UncaughtExceptionHandler {
    /**
     * Set only by init; stays null until then.
     */
    private String mPath;//存放路径
    private CrashCallBack crashCallBack;
    private Thread.UncaughtExceptionHandler defaultExceptionHandler; // 系统处理器
    private Context context;   //上下文

    /**
     * Created on the first getInstance call; the synchronized method makes concurrent first calls
     * share one object.
     */
    private static CrashException instance; // 本类

    private CrashException() {
    }

    public static synchronized CrashException getInstance() {
        if (instance == null) {
            instance = new CrashException();
        }
        return instance;
    }

    /**
     * The previous handler must be read before this one is installed, or the saved handler would
     * be this object itself.
     */
    public void init(Context context, String mPath, CrashCallBack crashCallBack) {
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获得系统处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

        this.context = context;
        this.mPath = mPath;
        this.crashCallBack = crashCallBack;

        GMLog.i("CrashException", "crash_log_path--path:" + mPath);
    }

    // 当程序中有未被捕获的异常时，系统会自动执行这个函数
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // The callback runs before any file work, so it still fires when the directory cannot be
        // written.
        if (crashCallBack != null) {
            try {
                crashCallBack.onCrash(thread, ex);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        ex.printStackTrace();
        if (instance != null) {
            Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()); // 检查sd状态

            try {
                File dir = new File(mPath);
                // mkdir creates only the last directory level; if that fails, new PrintWriter
                // throws and the catch block below handles it.
                if (!dir.exists()) {   //是否存在存放日志的路径
                    dir.mkdir();
                }
                // 以当前时间创建log文件
                String fileName = getCurrentTime();
                // The name uses the pattern yyyy-MM-dd_HH:mm:ss, so two crashes in the same second
                // share a file, and PrintWriter truncates any existing one.
                File file = new File(mPath + "/" + fileName + ".txt");

                String log = fileName + "-->";
                ex.printStackTrace();
                // 再输出异常信息到文件中
                PrintWriter printWriter = new PrintWriter(file);
                printWriter.print(log);

                // The file contents are the timestamp and "-->" followed directly by the full
                // stack trace.
                ex.printStackTrace(printWriter);
                printWriter.flush();  //刷新缓存区
                printWriter.close();//关闭流
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 交给系统自身结束我们的程序
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }

    public String getCurrentTime() {
        // A new formatter is made on each call because SimpleDateFormat is not safe to share
        // across threads; it uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        return sdf.format(new Date());
    }

    public interface CrashCallBack {
        /**
         * Any exception thrown from onCrash is caught and printed, and the crash log is still
         * written.
         */
        void onCrash(Thread t, Throwable e);
    }
}
