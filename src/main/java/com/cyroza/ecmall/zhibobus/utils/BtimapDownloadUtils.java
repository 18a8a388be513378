/*
 * Fetches a file from a URL with the DownloadManger singleton into the directory FileUtils2 gives,
 * decodes the saved file into a Bitmap and hands it to the BitmapDownloadCallback passed to the
 * constructor. Start, progress, pause and cancel events are only logged, and errors end in fail.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyroza.ecmall.down.callback.DownloadCallback;
import com.cyroza.ecmall.down.data.DownloadData;
import com.cyroza.ecmall.down.downloader.DownloadManger;
import com.cyroza.ecmall.zhibobus.liveroom.utils.FileUtils2;

import java.io.File;

public class BtimapDownloadUtils {
    public String logTag = "BtimapDownloadUtils";
    /**
     * May be null; every use checks it first, so with no listener the download still runs and only
     * logs.
     */
    private BitmapDownloadCallback callback;

    public BtimapDownloadUtils(BitmapDownloadCallback callback) {
        this.callback = callback;
    }

    public void download(Context context, String url){
        String path = FileUtils2.getDianpianLogDir(context);
        DownloadData data = new DownloadData(url, path, FileUtils2.getFileNameFromPath(url));
        DownloadManger downloadManger = DownloadManger.getInstance(context);
        downloadManger.start(data, new DownloadCallback() {
            @Override
            public void onStart(long loaded, long fileSize, float progress) {
                VLog2.info(logTag, "onStart url = "+ "  onStart = " );
            }


            @Override
            public void onProgress(long loaded, long fileSize, float progress) {
                VLog2.info(logTag, "onProgress url = "+ "  progress = " + progress );
            }


            @Override
            public void onPause() {
                VLog2.info(logTag, "onPause url = " );

            }

            @Override
            public void onCancel() {
                VLog2.info(logTag, "onCancel url = " );

            }

            @Override
            public void onFinish(File file, DownloadData downloadData) {
                VLog2.info(logTag, "onFinish url = " + file.toString());

                if (file != null && callback != null){
                    // BitmapFactory.decodeFile returns null when the file can't be decoded, so
                    // success can receive a null Bitmap and callers should check it.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    callback.success(bitmap);
                }
            }

            @Override
            public void onWait() {

            }

            @Override
            public void onError(String message) {
                VLog2.info(logTag, "onError url = " + message );
                // fail carries no detail; the error message only reaches the log.
                if (callback != null){
                    callback.fail();
                }
            }
        });
    }

    /**
     * Receives the download result: success after a finished file is decoded, fail on error; pause
     * and cancel call neither.
     */
    public interface BitmapDownloadCallback{
        void success(Bitmap bitmap);
        void fail();
    }
}
