/*
 * Appends JSON log records, one per line, to a text file in an adsdk folder on external storage,
 * doing the file work on a background thread. getInstance returns one shared writer. writeLog
 * checks on the calling thread that storage is mounted and write permission is granted, and
 * otherwise drops the record. It then queues a task that picks the file by environment and appends
 * the record. The executor has a single thread, so records reach the file in the order they were
 * queued.
 */
package com.prirora.dalmevan.ad.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.prirora.dalmevan.ad.manger.MXAdsInstance;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LogWriter {

    private static LogWriter instance;
    private static ExecutorService executor;
    private static String logDirPath;
    /**
     * Overwritten by selectLogFileName before each write.
     */
    private static String logFileName = "online_log.txt";
    private static String preLogFileName = "pre_log.txt";
    private static String onlineLogFileName = "online_log.txt";

    private Context context;

    private static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void selectLogFileName() {
        // ONLINE writes to online_log.txt; any other environment writes to pre_log.txt.
        logFileName = MXAdsInstance.envir == com.prirora.dalmevan.ad.manger.Environment.ONLINE ? onlineLogFileName : preLogFileName;
    }

    public LogWriter(Context context) {
        this.context = context.getApplicationContext();
        // Each construction replaces the static executor, so the one in use is the one created
        // most recently.
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized LogWriter getInstance(Context context) {
        if (instance == null) {
            instance = new LogWriter(context);
        }

        return instance;
    }

     public  synchronized void writeLog(final JSONObject object) {

        if (isExternalStorageMounted() && hasStoragePermission(context)) {
            executor.submit(new Runnable() {
                @Override
                public void run() {

                    selectLogFileName();

                    logDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/adsdk/";
                    File adDir = new File(logDirPath);
                    if (!adDir.exists()) {
                        // mkdir creates only the adsdk folder itself, not any missing parent
                        // folders.
                        adDir.mkdir();
                    }
                    File adFile = new File(logDirPath + logFileName);

                    BufferedWriter bufferedWriter = null;
                    try {
                        if (!adFile.exists()) {
                            adFile.createNewFile();
                        }

                        // Append mode keeps earlier records. The JSONObject's string form plus a
                        // newline makes one line per record.
                        bufferedWriter = new BufferedWriter(new FileWriter(adFile, true));
                        bufferedWriter.write(object + "\n");

                    } catch (Exception e) {
                        // On an error the stack trace is printed and this record is lost; later
                        // queued tasks still run.
                        e.printStackTrace();
                    } finally {
                        if (bufferedWriter != null) {
                            try {
                                bufferedWriter.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }


}
