/*
 * Streams a URL into a file on AsyncTask's worker thread with OkHttp. The caller sets an optional
 * DownLoadUtils callback, then executes the task. doInBackground copies the response body in 8 KB
 * blocks, reporting percent after each block, and checks for cancellation as it goes. It ends in
 * exactly one of success, stop or fail. Because everything runs inside doInBackground, the
 * callbacks are called on the worker thread.
 */
package com.cyroza.ecmall.friendcircle.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url into the file filePath in the background, telling its callback the progress (by
 * percent) and the end: success, failure, or stop when cancelled. isVideo: the file is a video.
 * A failed or stopped download leaves no file. The result is the file's path, or null.
 */
public class DownLoadTask extends AsyncTask<Void, Integer, String> {
    private final String url;
    private final String filePath;
    private final boolean isVideo;
    private DownLoadUtils.DownLoadResultCallback callback;

    public DownLoadTask(String url, String filePath, boolean isVideo) {
        this.url = url;
        this.filePath = filePath;
        this.isVideo = isVideo;
    }

    public void setDownLoadResultCallback(DownLoadUtils.DownLoadResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        File file = new File(filePath);
        // try-with-resources closes the response, and with it the body, on every exit path,
        // including the thrown IOException below.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body is turned into an exception, so it ends in the
            // catch as a failed download.
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            // Creates missing parent folders before the file is opened for writing.
            file.getParentFile().mkdirs();
            // contentLength is -1 when the server sends no length, and then no progress is
            // reported at all.
            long total = response.body().contentLength();
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // Cancellation is checked before each block is written, so at most one read
                    // block is left unwritten.
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && callback != null) {
                        // Percent of bytes written, for example 4096 of 16384 gives 25; done*100
                        // is computed in long, so large files do not overflow.
                        callback.downLoadUpdate(file.getName(), (int) (done * 100 / total));
                    }
                }
            }
            // A cancelled download leaves the loop early; the partial file is removed and
            // downLoadStop is reported instead of success.
            if (isCancelled()) {
                file.delete();
                if (callback != null) {
                    callback.downLoadStop();
                }
                return null;
            }
            if (callback != null) {
                callback.downLoadSuccess();
            }
            return filePath;
        } catch (Exception e) {
            file.delete();
            if (callback != null) {
                callback.downLoadFail();
            }
            return null;
        }
    }
}
