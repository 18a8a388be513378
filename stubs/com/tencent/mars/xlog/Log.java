// Stand-in for the Mars xlog logger (a native, buffered log writer, which no registry serves): each
// line goes to Android's log under its tag.
package com.tencent.mars.xlog;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
