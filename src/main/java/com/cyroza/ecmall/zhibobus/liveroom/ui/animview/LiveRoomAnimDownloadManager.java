/*
 * Starts animation zip downloads through DownloadManger and reports each finished one to the
 * caller as a LiveGiftAnim. The one shared instance records every requested url in pendingUrls, so
 * cancelAll can pass each of them to DownloadManger.destroy. It also keeps the Context from the
 * latest startDownload, and both cancelAll and the callbacks use it. Each download gets its own
 * LiveRoomAnimCallback that carries the caller's listener; only onFinish and onError do anything.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.animview;

import android.content.Context;

import com.cyroza.ecmall.down.callback.DownloadCallback;
import com.cyroza.ecmall.down.data.DownloadData;
import com.cyroza.ecmall.down.downloader.DownloadManger;
import com.cyroza.ecmall.zhibobus.liveroom.bean.LiveGiftAnim;
import com.cyroza.ecmall.zhibobus.liveroom.utils.FileUtils2;
import com.cyroza.ecmall.zhibobus.utils.VLog2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomAnimDownloadManager {

    private Context context;
    private List<String> pendingUrls = new ArrayList<>();

    /**
     * Java class initialisation creates the single instance lazily and thread-safely on the first
     * getInstance call.
     */
    private static class LiveRoomAnimDownloadHolder {
        private static LiveRoomAnimDownloadManager instance = new LiveRoomAnimDownloadManager();
    }

    public static LiveRoomAnimDownloadManager getInstance() {
        return LiveRoomAnimDownloadHolder.instance;
    }

    public void startDownload(Context context, String mZipFileUrl, OnFileDownloadListener listener) {
        this.context = context;
        pendingUrls.add(mZipFileUrl);
        // The file is saved in the animation cache directory under the name taken from the url's
        // path, so a given url always maps to the same file name.
        String saveDir = FileUtils2.getAnimCacheDir(context);
        String fileName = FileUtils2.getFileNameFromPath(mZipFileUrl);
        DownloadData data = new DownloadData(mZipFileUrl, saveDir, fileName);
        DownloadManger.getInstance(context).start(data, new LiveRoomAnimCallback(listener));
    }

    public void cancelAll() {
        for (String url : pendingUrls) {
            DownloadManger.getInstance(context).destroy(url);
        }
        pendingUrls.clear();
    }

    class LiveRoomAnimCallback implements DownloadCallback {
        OnFileDownloadListener mFileListener;

        public LiveRoomAnimCallback(OnFileDownloadListener mFileListener) {
            this.mFileListener = mFileListener;
        }

        @Override
        public void onStart(long startPostion, long endPositon, float progress) {
        }

        @Override
        public void onProgress(long currentPosition, long totalPosition, float progress) {
        }

        @Override
        public void onFinish(File file, DownloadData data) {
            VLog2.info("LiveRoomAnimDownloadManager", "onFinish url = " + file.toString());
            // The animation is loaded again by its url rather than from the returned File.
            LiveGiftAnim bean = FileUtils2.loadGiftAnim(context, data.getUrl());
            if (mFileListener != null && bean != null) {
                mFileListener.onDownloadSuccess(bean);
            }
            // The listener is dropped after the first finish, so it is told at most once, and it
            // is not told at all when loadGiftAnim returns null.
            mFileListener = null;
        }

        @Override
        public void onError(String url) {
            VLog2.info("LiveRoomAnimDownloadManager", "onError url = " + url);
            // On error the listener is not called; the url is passed to destroy and stays in
            // pendingUrls.
            DownloadManger.getInstance(context).destroy(url);
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWait() {
        }
    }


    public interface OnFileDownloadListener {
        void onDownloadSuccess(LiveGiftAnim bean);
    }
}
