/*
 * Runs the IM binder inside a service that the system recreates after it is killed. onCreate
 * stores the application context in a static field, creates the binder and registers it with the
 * ConnectionManager singleton, starts the reconnect alarm and registers one receiver for
 * connectivity changes and the reconnect_alarm broadcast. Binding clients get that binder from
 * onBind. onUnbind stops the alarm and releases the ConnectionManager, and onDestroy releases it
 * and unregisters the receiver.
 */
package com.cyroza.im;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.cyroza.im.binder.ConnectionManager;
import com.cyroza.im.binder.IMBinder;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.net.AlarmAndConnectReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hosts the IMBinder in a sticky service and owns the reconnect alarm and the connectivity
 * receiver for as long as the service lives.
 */
public class IMService extends Service {

    private IMBinder binder;
    private ExecutorService executor;
    /**
     * One receiver instance serves both register and unregister, since unregisterReceiver needs
     * the same object that was registered.
     */
    private AlarmAndConnectReceiver connectReceiver = new AlarmAndConnectReceiver();
    /**
     * Static so other classes can reach it through getAppContext; null until the first onCreate
     * runs.
     */
    private static Context appContext;
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null if called before onCreate has built the binder.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //获取Application的Context
        appContext = IMService.this.getApplicationContext();
        ImLogger.logDebug("IMService onCreate version come buy时间： 20181206-1800*************************");
        executor = Executors.newCachedThreadPool();
        binder = new IMBinder();
        ConnectionManager.getInstance().register(binder);
        //开启定时器
        AlarmAndConnectReceiver.startReconnectAlarm(ImServiceCache.getInstance().getContext());
        registerConnectReceiver();
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ImLogger.logDebug("IMService onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed; the restart may
        // pass a null intent, which this method never reads.
        return START_STICKY;
    }

    private void registerConnectReceiver() {
        // Guards calls made before onCreate has set appContext.
        if (getAppContext() == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        //网络连接监听
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //定时重连广播监听
        filter.addAction("reconnect_alarm");
        // Registered on the application context, so it must be unregistered on that same context,
        // as unregisterConnectReceiver does.
        getAppContext().registerReceiver(connectReceiver, filter);
    }

    private void unregisterConnectReceiver() {
        if (getAppContext() == null) {
            return;
        }
        // Must follow registerConnectReceiver; Android throws IllegalArgumentException for a
        // receiver not registered on this context.
        getAppContext().unregisterReceiver(connectReceiver);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ImLogger.logDebug("IMService onUnbind");
        //停止定时器
        AlarmAndConnectReceiver.stopReconnectAlarm(getApplicationContext());
        ConnectionManager.getInstance().release();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        ImLogger.logDebug("IMService onDestroy");
        ConnectionManager.getInstance().release();
        unregisterConnectReceiver();
        super.onDestroy();
    }

}
