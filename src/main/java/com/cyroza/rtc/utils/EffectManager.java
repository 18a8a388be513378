/*
 * Provides beauty effect packages as unpacked folders under the app's internal files directory.
 * generateEffect reports an existing non-empty folder at once. Otherwise it reuses a zip already
 * in the external files directory, or enqueues one with DownloadManager; the broadcast receiver
 * starts unpacking when the download completes. archiveZip unpacks on a thread pool and posts the
 * result to the main thread through the callback saved by the latest generateEffect call. The
 * constructor registers the receiver and builds the pool from the GMeetingManager context, so
 * destroy must be called once at the end to unregister it and stop the pool.
 */
package com.cyroza.rtc.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.model.BeautyInfo;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.utils.FileUtil;
import com.cyroza.smart.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 美颜道具管理类
 */
public class EffectManager {

    /**
     * Used both as a folder under the internal files directory and as the subfolder name inside
     * the external files directory where zips are downloaded.
     */
    private static final String EFFECT_FILENAME = "GoMeRTC";

    /**
     * Internal target folder, files/<EFFECT_FILENAME>/widget; each package unpacks into its own
     * subfolder here.
     */
    private String effectFileDir;

    private DownloadManager downloadManager;

    /**
     * Bound to the main looper, so both results of an unpack reach the callback on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds only the most recently enqueued download; the receiver ignores completions for any
     * earlier id.
     */
    private long downloadId;

    /**
     * Maps each enqueued download id to the zip path the download writes to, for use when the
     * download completes.
     */
    private Map<Long, String> dMap = new HashMap<>();

    /**
     * Overwritten by each generateEffect call, so a download that finishes later reports to the
     * most recent caller.
     */
    private NetCallBack<String> callBack;

    private Context context;

    private ExecutorService executorService;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                long receiveDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // The -1 check rejects broadcasts without an id extra; downloadManager is set
                    // only once a download has been enqueued here.
                    if (downloadId == receiveDownloadId && receiveDownloadId != -1) {
                        if (null != downloadManager) {
                            archiveZip(dMap.get(downloadId));
                        }
                    }
                }
            }
        }
    };

    public EffectManager() {
        context = GMeetingManager.getInstance().getContext();
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The target folder is built once here and shared by generateEffect and unZipFile.
        effectFileDir = context.getFilesDir().getPath() + File.separator + EFFECT_FILENAME + File.separator + MConstant.WIDGET_MOTION;
        File parentPath = new File(effectFileDir);
        if (!parentPath.exists()) {
            // The mkdirs result is only logged; construction goes on even if the folder could not
            // be made.
            Logger.e("downLoadFeels EffectManager 创建了" + effectFileDir + "目录,是否创建成功：" + parentPath.mkdirs());
        }
        // The pool gets one thread more than the CPU count, for example 9 threads on 8 cores.
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }

    public void destroy() {
        context.unregisterReceiver(downloadReceiver);
        if (executorService != null) {
            // shutdown lets unpack jobs that are already queued finish but accepts no new ones.
            executorService.shutdown();
        }
    }

    /**
     * 生成道具
     */
    public void generateEffect(BeautyInfo beautyInfo, NetCallBack<String> backCall) {
        this.callBack = backCall;
        // The folder is named after the package's English name, which must match the top folder
        // inside its zip for the quick check to find it.
        String pathName = effectFileDir + File.separator + beautyInfo.getEnglishName();
        File widget = new File(pathName);
        // Any non-empty folder counts as ready, which is why unZipFile removes a partly unpacked
        // folder when it fails.
        if (widget.exists() && widget.isDirectory() && (widget.list().length > 0)) {
            // This result is delivered synchronously on the caller's thread, unlike the posted
            // results of archiveZip.
            backCall.onSuccess("0", 0, pathName);
        } else {
            downloadOrArchiveFile(beautyInfo, backCall);
        }
    }

    private void downloadOrArchiveFile(BeautyInfo widgetInfo, NetCallBack<String> backCall) {
        if (widgetInfo == null) {
            backCall.onFail("获取资源包地址失败");
            return;
        }
        if (!FileUtil.existSdcard()) {
            backCall.onFail("no sdcard");
            return;
        }
        // The zip file name is the text after the last '/', for example "a/b/c.zip" gives "c.zip".
        // A URL ending in '/' gives an empty name, and a null URL throws and is caught, leaving
        // the name empty.
        String androidUrl = widgetInfo.getAndroidUrl();
        String lastName = "";
        try {
            lastName = androidUrl.substring(androidUrl.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(lastName)) {
            backCall.onFail("获取LastName失败");
            return;
        }
        String downLoadZipPath;
        try {
            // getExternalFilesDir can return null when storage is unavailable; the resulting
            // exception is caught below and passed to onFail.
            downLoadZipPath = context.getExternalFilesDir(EFFECT_FILENAME).getPath()
                    + File.separator + lastName;
            File downLoadZipFile = new File(downLoadZipPath);
            // 如果zip文件已经下载，执行解压缩
            if (!downLoadZipFile.exists()) {
                if (downloadManager == null) {
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                Uri uri = Uri.parse(androidUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The destination matches downLoadZipPath, so the path saved in dMap is where the
                // broadcast later finds the zip.
                request.setDestinationInExternalFilesDir(context, EFFECT_FILENAME, lastName);
                downloadId = downloadManager.enqueue(request);
                dMap.put(downloadId, downLoadZipPath);
            } else {
                archiveZip(downLoadZipPath);
            }
        } catch (Exception e) {
            if (backCall != null) {
                backCall.onFail(e.getMessage());
                return;
            }
            return;
        }
    }

    // 解压缩
    private void archiveZip(String downLoadZipPath) {
        // Without a saved callback nothing is unpacked, because there would be no one to tell.
        if (callBack != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on a pool thread; both outcomes are handed back to the main thread
                        // through the handler.
                        String newPath = unZipFile(downLoadZipPath, effectFileDir);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess("0", 0, newPath);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail("解压失败，原因：" + e.getMessage());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Extracts every entry under destDirectory and returns destDirectory plus the first entry's
     * name without its last character. For a zip whose first entry is the folder "foo/", it
     * returns destDirectory/foo. Each entry's canonical path is checked to be inside destDirectory
     * before anything is written.
     */
    public String unZipFile(String zipFilePath, String destDirectory) throws IOException, FileNotFoundException, ZipException {
        int BUFFER = 1024;
        // 先指定压缩档的位置和档名，建立 ZipFile 对象
        ZipFile zipFile = new ZipFile(zipFilePath);
        String oneName = null;
        try {
        // Canonical paths resolve ".." and links, so the containment test compares real locations.
        String destCanonicalPath = new File(destDirectory).getCanonicalPath();
        Enumeration<?> emu = zipFile.entries();
        while (emu.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) emu.nextElement();
            String name = entry.getName();
            if (oneName == null) {
                // Taken only from the first entry.
                oneName = name.substring(0, name.length() - 1);
            }
            String filePath = destDirectory + File.separator + name;
            String entryCanonicalPath = new File(filePath).getCanonicalPath();
            // An entry whose canonical path leaves destDirectory (e.g. "../x") aborts the whole
            // extraction with ZipException, and the partly unpacked top folder is removed.
            if (!entryCanonicalPath.equals(destCanonicalPath)
                    && !entryCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                zipFile.close();
                throw new ZipException("zip entry outside target directory: " + name);
            }
            if (entry.isDirectory()) {
                // 判断是不是目录
                Logger.e("downLoadFeels 正在创建解压目录 - " + name);
                File decompressDirFile = new File(filePath);
                if (!decompressDirFile.exists()) {
                    decompressDirFile.mkdirs();
                }
            } else {
                Logger.e("downLoadFeels 正在创建解压文件 - " + name);
                // Parent folders are created here too, because a zip may list a file without
                // listing its folder first.
                String fileDir = filePath.substring(0, filePath.lastIndexOf(File.separator));
                File fileDirFile = new File(fileDir);
                if (!fileDirFile.exists()) {
                    fileDirFile.mkdirs();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destDirectory + "/" + name));
                try {
                    BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
                    try {
                        // The entry is copied 1024 bytes at a time until read returns -1.
                        byte[] bytesIn = new byte[BUFFER];
                        int read = bis.read(bytesIn);
                        while (read != -1) {
                            bos.write(bytesIn, 0, read);
                            read = bis.read(bytesIn);
                        }
                    } finally {
                        bis.close();
                    }
                } finally {
                    bos.close();
                }
            }
        }
        } catch (IOException e) {
            // A partly unpacked top folder must not be taken later as a finished effect.
            File partial = oneName == null ? null : new File(destDirectory, oneName);
            // The prefix test deletes only a folder strictly inside destDirectory; an empty
            // oneName resolves to destDirectory itself and so deletes nothing.
            if (partial != null && partial.getCanonicalPath().startsWith(new File(destDirectory).getCanonicalPath() + File.separator)) {
                deleteRecursively(partial);
            }
            // The exception is rethrown so archiveZip can report the failure to the callback.
            throw e;
        } finally {
            zipFile.close();
        }
        return destDirectory + File.separator + oneName;
    }

    /**
     * Deletes children depth first so each folder is empty before its own delete; listFiles
     * returns null for plain files, which ends the recursion.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
