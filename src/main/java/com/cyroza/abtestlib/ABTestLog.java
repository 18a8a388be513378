/*
 * Sends debug and error messages to Android's Log only while isLog is true, and isLog is public so
 * logging can be switched after construction.
 */
package com.cyroza.abtestlib;

import android.util.Log;

public class ABTestLog {
    public boolean isLog;

    public ABTestLog(boolean isLog2) {
        this.isLog = isLog2;
    }

    public void d(String tag, String msg) {
        if (this.isLog) {
            Log.d(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        if (this.isLog) {
            Log.e(tag, msg);
        }
    }
}
