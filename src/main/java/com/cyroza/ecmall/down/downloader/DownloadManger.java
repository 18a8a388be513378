/*
 * Runs each url's download on its own thread through a shared OkHttpClient, writing the body to
 * the file named by DownloadData. It reports start, progress, finish, error or cancel to the
 * callbacks through a main-thread Handler. Two maps keyed by url hold the running Call and its
 * callback list. A start for a url already in the map only adds its callback, so every joined
 * callback hears the same download. release clears a url's entries when it ends, and destroy
 * clears them and cancels the call.
 */
package com.cyroza.ecmall.down.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyroza.ecmall.down.callback.DownloadCallback;
import com.cyroza.ecmall.down.data.DownloadData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files on a background thread, one call a url, and tells the callback on the main
 * thread; destroy cancels a url's download. A second start of a url whose download runs joins it.
 */
public class DownloadManger {
    private static DownloadManger instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Map<String, List<DownloadCallback>> callbacks = new ConcurrentHashMap<>();

    /**
     * Creates the single instance lazily; synchronized so two threads cannot create two.
     */
    public static synchronized DownloadManger getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManger();
        }
        return instance;
    }

    public void start(final DownloadData data, final DownloadCallback callback) {
        final Call call;
        try {
            // newCall throws IllegalArgumentException for a url OkHttp cannot parse. onError then
            // runs at once on the caller's thread, with the url as its message.
            call = client.newCall(new Request.Builder().url(data.getUrl()).build());
        } catch (IllegalArgumentException e) {
            callback.onError(data.getUrl());
            return;
        }
        final List<DownloadCallback> joined;
        // The check and both puts share one lock with release and destroy, so two starts for one
        // url cannot both begin downloads.
        synchronized (this) {
            if (callbacks.containsKey(data.getUrl())) {
                callbacks.get(data.getUrl()).add(callback);
                return;
            }
            // A CopyOnWriteArrayList lets later starts add callbacks while the main thread is
            // iterating the list.
            joined = new CopyOnWriteArrayList<>(Collections.singletonList(callback));
            callbacks.put(data.getUrl(), joined);
            calls.put(data.getUrl(), call);
        }
        new Thread(() -> {
            File dir = new File(data.getPath());
            // If the folder cannot be made, FileOutputStream below throws and the catch reports
            // onError.
            dir.mkdirs();
            final File file = new File(dir, data.getName());
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length. Progress is then 0 on every
                // tick, since the division below needs size > 0.
                final long size = response.body().contentLength();
                main.post(() -> { for (DownloadCallback each : joined) each.onStart(0, size, 0); });
                long loaded = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        loaded += n;
                        final long now = loaded;
                        // For example, 4096 of 16384 bytes gives progress 0.25; there is one
                        // main-thread post per buffer read.
                        main.post(() -> { for (DownloadCallback each : joined) each.onProgress(now, size, size > 0 ? (float) now / size : 0); });
                    }
                }
                main.post(() -> {
                    // Releasing before notifying means a callback that calls start for this url
                    // from onFinish begins a fresh download instead of joining the finished one.
                    release(data.getUrl(), call, joined);
                    for (DownloadCallback each : joined) each.onFinish(file, data);
                });
            } catch (Exception e) {
                main.post(() -> {
                    release(data.getUrl(), call, joined);
                    for (DownloadCallback each : joined) {
                        // destroy cancels the call, which makes execute or the read throw. The
                        // catch then reports onCancel rather than onError, because isCanceled is
                        // true.
                        if (call.isCanceled()) {
                            each.onCancel();
                        } else {
                            each.onError(data.getUrl());
                        }
                    }
                });
            }
        }, "download").start();
    }

    /** The url's download ended: a later start downloads it anew. */
    private synchronized void release(String url, Call call, List<DownloadCallback> joined) {
        // The two-argument remove drops entries only if they still belong to this download, so a
        // newer download of the same url, started after destroy, keeps its own entries.
        calls.remove(url, call);
        callbacks.remove(url, joined);
    }

    /** Cancels the download of the url, if one runs. */
    public synchronized void destroy(String url) {
        // Callbacks already joined stay captured by the running thread and still receive onCancel.
        callbacks.remove(url);
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
