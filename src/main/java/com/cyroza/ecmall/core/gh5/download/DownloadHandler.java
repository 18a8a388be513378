package com.cyroza.ecmall.core.gh5.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.Map;

/**
 * Hands the end of each package download (a message whose obj is its DownloadInfo) to the
 * registered listener on the main thread: state 3 is a finish, any other an error.
 */
public class DownloadHandler extends Handler {
    private final Map<String, List<DownloadListener>> listenerMap;
    private DownloadListener downloadListener;

    public DownloadHandler(Map<String, List<DownloadListener>> listenerMap) {
        super(Looper.getMainLooper());
        this.listenerMap = listenerMap;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadInfo info = (DownloadInfo) msg.obj;
        List<DownloadListener> listeners = listenerMap.get(info.url);
        if (listeners != null) {
            for (DownloadListener listener : listeners) {
                notify(listener, info);
            }
        }
        if (downloadListener != null) {
            notify(downloadListener, info);
        }
    }

    private static void notify(DownloadListener listener, DownloadInfo info) {
        if (info.state == 3) {
            listener.onFinish(info);
        } else {
            listener.onError(info);
        }
    }

    public interface DownloadListener {
        void onProgress(DownloadInfo downloadInfo);

        void onFinish(DownloadInfo downloadInfo);

        void onError(DownloadInfo downloadInfo);
    }
}
