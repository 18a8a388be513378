package com.cyroza.smart.utils;

import android.content.Context;
import android.os.Environment;

import com.cyroza.smart.base.SystemFramework;

import java.io.File;

/**
 * Where the module keeps its files.
 */
public class FileUtil {
    private FileUtil() {
    }

    public static boolean existSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static String getAppDataDir() {
        Context context = SystemFramework.getInstance().getApplicationContext();
        if (context == null) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        File dir = existSdcard() ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
