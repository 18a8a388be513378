package com.cyroza.im.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

/**
 * Small helpers of the IM core: ids, hashes, files and the process check.
 */
public class CommonUtils2 {

    private static final Random RANDOM = new Random();

    /** A random int above 0, used as a trace id. */
    public static int randomPositiveInt() {
        return RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    /** A new id without dashes. */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The lower-case hex MD5 of the text's UTF-8 bytes, 32 characters. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Whether nothing is left at the path afterwards. */
    public static boolean deleteFileOrDirectory(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        deleteRecursively(file);
        return !file.exists();
    }
}
