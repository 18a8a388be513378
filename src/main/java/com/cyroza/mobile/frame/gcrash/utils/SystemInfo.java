package com.cyroza.mobile.frame.gcrash.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The device facts a crash log records: CPU, memory, storage and screen.
 */
public class SystemInfo {

    public static String getCpuModel() {
        return Build.HARDWARE;
    }

    public static int getCpuNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest CPU frequency in kHz, "" when the system does not tell it. */
    public static String getCpuFrequency() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** Total memory, e.g. "3842MB". */
    public static String getRam(Context context) {
        return HardwareInfo.getMemorySize(context) + "MB";
    }

    /** Total size of the data storage, e.g. "52000MB". */
    public static String getDisk(Context context) {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getTotalBytes() / (1024 * 1024) + "MB";
        } catch (Exception e) {
            return "";
        }
    }

    /** Width x height in pixels, e.g. "1080x1920". */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
