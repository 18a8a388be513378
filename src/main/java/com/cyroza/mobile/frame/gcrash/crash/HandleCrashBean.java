/*
 * Turns an xCrash log file into the plain text that CrashReporter writes to disk and hands to the
 * listener. When the current-activity callback supplies a bean, it also stores that user id in
 * preferences. The lazy singleton holds an IObtainCurrentActivity slot, but parseNativeJSON takes
 * its callback as a parameter instead. generateCrashLogString serializes a CrashLogBean to JSON
 * with fastjson.
 */
package com.cyroza.mobile.frame.gcrash.crash;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.mobile.frame.gcrash.uploadlog.OkHttpHelper;
import com.cyroza.mobile.frame.gcrash.utils.PrefsHelper;

import java.io.IOException;
import java.util.Map;

import xcrash.TombstoneParser;

/**
 * 备注：处理Crash Bean
 */
public class HandleCrashBean {
    private static HandleCrashBean instance;
    private IObtainCurrentActivity iGetCurActivityName;

    private HandleCrashBean() {
    }

    public static HandleCrashBean getInstance() {
        if (instance == null) {
            synchronized (HandleCrashBean.class) {
                if (instance == null) {
                    instance = new HandleCrashBean();
                }
            }
        }
        return instance;
    }

    /**
     * Returns empty text for an empty path or when TombstoneParser throws IOException. Otherwise
     * the text starts with an optional Current Activity line, followed by lines chosen by Crash
     * type. For a java crash the result is "Crash type=java" then "java stacktrace=<trace>", each
     * ending in a newline. Any other type value adds no type lines.
     */
    public String parseNativeJSON(Context context, String nativeJsonLog, String xcrashLog, OkHttpHelper okHttpHelper, IObtainCurrentActivity iGetCurrentActivity) {
        String asyncData = "";

        StringBuffer buffer = new StringBuffer();
        if (TextUtils.isEmpty(nativeJsonLog)) {
            return "";
        }
        // 捕获到异步错误之后，执行的回调
        if (iGetCurrentActivity != null && iGetCurrentActivity.getAsyncBean() != null) {
            String curActivityName = iGetCurrentActivity.getAsyncBean().getCurrentActiivtyName();
            buffer.append("Current Activity ="
                    + (TextUtils.isEmpty(curActivityName) ? "" : curActivityName) + "\n");

            // 给sp设置用户id
            String userKey = iGetCurrentActivity.getAsyncBean().getUserId();
            // The user id is stored under the key spkey each time a crash is parsed while a bean
            // is present.
            PrefsHelper.getInstance(context).putValue("spkey", userKey);
        }

        Map<String, String> xcrashData = null;
        try {
            xcrashData = TombstoneParser.parse(nativeJsonLog, xcrashLog);
            String crashType = xcrashData.get("Crash type");
            if (crashType.equals("anr")) {
                buffer.append("Crash type=" + crashType + "\n");
                // ANR logs carry the literal ANR in place of a Java trace, and the other-threads
                // dump is kept.
                buffer.append("java stacktrace=" + "ANR" + "\n");
                buffer.append("other threads=" + xcrashData.get("other threads") + "\n");
            }

            if (crashType.equals("native")) {
                String javaStacktrace = "";
                // Native crashes fall back to the abort message when the log has no Java stack
                // trace.
                if (!TextUtils.isEmpty(xcrashData.get("java stacktrace"))) {
                    javaStacktrace = xcrashData.get("java stacktrace");
                } else {
                    javaStacktrace = xcrashData.get("Abort message");
                }
                buffer.append("Crash type=" + crashType + "\n");
                buffer.append("java stacktrace=" + javaStacktrace + "\n");
                buffer.append("backtrace=" + xcrashData.get("backtrace") + "\n");
            }

            if (crashType.equals("java")) {
                buffer.append("Crash type=" + crashType + "\n");
                buffer.append("java stacktrace=" + xcrashData.get("java stacktrace") + "\n");
            }

            asyncData = buffer.toString();

        } catch (IOException ex1) {
            ex1.printStackTrace();
        }
        return asyncData;
    }

    // 生成向后台发送的Bean
    public static String generateCrashLogString(CrashLogBean crashLogBean) {
        // This produces the same JSON form that OkHttpHelper posts in its body field.
        return JSON.toJSONString(crashLogBean);
    }


    public interface IObtainCurrentActivity {
        /**
         * 获取当前Activity信息
         */
        GetAsyncBean getAsyncBean();
    }

    public IObtainCurrentActivity getiGetCurActivityName() {
        return iGetCurActivityName;
    }

    public void setiGetCurActivityName(IObtainCurrentActivity iGetCurActivityName) {
        this.iGetCurActivityName = iGetCurActivityName;
    }
}
