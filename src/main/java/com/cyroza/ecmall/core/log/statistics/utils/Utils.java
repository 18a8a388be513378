/*
 * Static helpers for log statistics. They decide whether uploads are disabled for the app's
 * current version code, trim messages to a maximum length, format a throwable's stack trace with a
 * line limit, and read a CPU usage figure from one run of top. The methods share no state; only
 * isDisableUpLog reads the version code from the LogStatistics singleton.
 */
package com.cyroza.ecmall.core.log.statistics.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.core.log.statistics.LogStatistics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Utils {
    public static final String TAG = "Utilssyn";

    /**
     * Matches by substring search on the raw string, with no splitting: versions "105,106" with
     * code "105" give true. A null or empty list gives false without reading the version code.
     */
    public static boolean isDisableUpLog(String disableVersions) {
        if (TextUtils.isEmpty(disableVersions)) {
            return false;
        }
        String versionCode = LogStatistics.getInstance().getAppUpdateVersionCode();

        Log.d(TAG, "上报结果：vc-" + versionCode + ",disableVersions-" + disableVersions);
        return disableVersions.contains(versionCode);
    }

    /**
     * Keeps the first maxSize chars. Null, empty and already short strings come back unchanged, so
     * a 10-char msg with maxSize 4 returns its first 4 chars.
     */
    public static String checkMsg(String msg, int maxSize) {
        if (TextUtils.isEmpty(msg) || msg.length() <= maxSize) {
            return msg;
        }
        return msg.substring(0, maxSize);
    }

    /**
     * Builds text shaped like the start of printStackTrace output: a header of the class name,
     * plus ": message" when a localized message exists, then one tab-indented "at" line per frame.
     */
    public static String getStackTrace(Throwable throwable, int maxLines) {
        //给定的参数不合法
        if (throwable == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        String message = throwable.getLocalizedMessage();
        String name = throwable.getClass().getName();
        if (message == null) {
            sb.append(name);
            sb.append("\n");
        } else {
            sb.append(name + ": " + message);
            sb.append("\n");
        }
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace != null) {
            for (int i = 0; i < stackTrace.length; i++) {
                sb.append("\tat ");
                sb.append(stackTrace[i].toString());
                sb.append("\n");
                // Stops after maxLines frames. With maxLines 0 or below, this check never matches
                // and every frame is written.
                if (i == maxLines - 1) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Runs "top -n 1" and reads only the first non-empty output line, expecting a User figure
     * before its first '%' and a System figure before its second. The result is their sum, or 0 if
     * the command throws IOException.
     */
    public static int getProcessCpuRate() {
        int result = 0;
        StringBuilder tv = new StringBuilder();
        int cpuRate;
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");

            //获取执行命令行后的结果,InputStream->InputStreamReader->BufferedReader
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                //跳过空行
                if (line.trim().length() < 1) {
                    continue;
                }
                //读取第一行非空数据中的User和System占用
                String[] arr = line.split("%");
                tv.append("USER:" + arr[0] + "\n");
                String[] USER = arr[0].split("User");
                String[] SYS = arr[1].split("System");
                tv.append("CPU:" + USER[1].trim() + " length:" + USER[1].trim().length() + "\n");
                tv.append("SYS:" + SYS[1].trim() + " length:" + SYS[1].trim().length() + "\n");
                cpuRate = Integer.parseInt(USER[1].trim()) + Integer.parseInt(SYS[1].trim());
                result = cpuRate;
                break;

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader and the process are released in finally, so they are freed even when
            // reading fails.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        System.out.println(result + "");
        return result;
    }
}
