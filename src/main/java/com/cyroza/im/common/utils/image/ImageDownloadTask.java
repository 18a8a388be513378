/*
 * Fetches the first URL given to execute through Glide's downloadOnly, blocking the background
 * thread until the image sits in Glide's disk cache, and returns that cached file. A failure is
 * kept in error and delivered on the main thread to onError instead of onNext.
 */
package com.cyroza.im.common.utils.image;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.cyroza.im.common.callback.ResultCallback;

import java.io.File;

/**
 * 下载一张网络图片（经 Glide 的磁盘缓存）到本地文件，结果在主线程回调
 */
public class ImageDownloadTask extends AsyncTask<String, Void, File> {
    private final Context context;
    private final ResultCallback<File> callback;
    private Throwable error;

    public ImageDownloadTask(Context context, ResultCallback<File> callback) {
        // Keeps the application context so a running task holds no Activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            return Glide.with(context).downloadOnly().load(urls[0]).submit().get();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onNext(file);
        }
    }
}
