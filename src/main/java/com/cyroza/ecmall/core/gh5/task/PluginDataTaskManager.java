/*
 * Single process-wide owner of the plugin-data fetch. It starts at most one PluginDataTask at a
 * time and keeps the one listener that PluginDataTask reports success or failure to. The static
 * needRefresh flag decides whether a new fetch is needed at all.
 */
package com.cyroza.ecmall.core.gh5.task;

import android.os.AsyncTask;

import com.cyroza.ecmall.core.app.GlobalApplication;

public class PluginDataTaskManager {

    private static PluginDataTaskManager instance = new PluginDataTaskManager();
    public static boolean needRefresh = true;
    private IPluginDataListener listener;
    private PluginDataTask task;

    public static PluginDataTaskManager getInstance() {
        return instance;
    }

    private PluginDataTaskManager() {
    }

    public static void reset() {
        needRefresh = true;
        if (instance.task != null) {
            instance.task.cancel(true);
            instance.task = null;
        }
    }

    public void setListener(IPluginDataListener listener) {
        this.listener = listener;
    }

    public void requestPluginData() {
        // A request made while a fetch is running is ignored; the listener hears only from the
        // running task.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        if (needRefresh) {
            if (task != null) {
                task.cancel(true);
                task = null;
            }
            task = new PluginDataTask(GlobalApplication.mDemoApp);
            task.exec(true);
        } else {
            notifySuccess();
        }
    }

    public void notifySuccess() {
        if (listener != null) {
            listener.sucCall();
        }
    }

    public void notifyError(String errReason) {
        if (listener != null) {
            listener.errCall(errReason);
        }
    }

    public interface IPluginDataListener {
        void sucCall();

        void errCall(String reason);
    }
}
