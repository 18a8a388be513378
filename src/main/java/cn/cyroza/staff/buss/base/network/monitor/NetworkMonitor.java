/*
 * A lazily created singleton that, once register is called, receives connectivity broadcasts. On
 * each one it computes NetworkType.getNetworkType and passes the result to every listener in the
 * order they were added.
 */
package cn.cyroza.staff.buss.base.network.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.cyroza.staff.buss.base.network.NetworkType;
import cn.cyroza.staff.buss.base.network.listener.NetworkChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络状态变化，并通知所有的 listeners
 */

public class NetworkMonitor {

    private volatile static NetworkMonitor instance;

    private Context context;

    private List<NetworkChangeListener> listeners;

    private NetworkMonitor() {
        listeners = new ArrayList<>();
    }

    /**
     * The double-checked lock on the volatile field gives every thread the same single instance.
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 注册广播接收器
     */
    public void register(Context context) {
        // The stored context is the one the receiver is registered on, and listeners get nothing
        // until this has run.
        this.context = context;
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 清空所有的 listeners
     */
    public void clearListeners() {
        this.listeners.clear();
    }

    /**
     * 添加listener，已存在时不重复添加
     */
    public void addListener(NetworkChangeListener listener) {
        // Duplicates are judged by equals(), so an equal listener added twice is notified only
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    /**
     * 删除指定的 listener
     *
     * @return 是否删除成功
     */
    public boolean removeListener(NetworkChangeListener listener) {
        // Returns false when the listener was not present.
        return listeners.remove(listener);
    }



    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered without a Handler, so onReceive and every onNetChanged
            // call run on the main thread.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int networkType = NetworkType.getNetworkType(context);
                for (NetworkChangeListener listener : listeners) {
                    listener.onNetChanged(networkType);
                }
            }
        }
    };

}
