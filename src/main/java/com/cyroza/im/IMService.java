package com.cyroza.im;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.cyroza.im.binder.ComponentHub;
import com.cyroza.im.binder.ImBinder;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.conversation.support.Logger;
import com.cyroza.im.net.AlarmAndConnectReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hosts the ImBinder in a sticky service and owns the reconnect alarm and the connectivity
 * receiver for as long as the service lives.
 */
public class IMService extends Service {

    private ImBinder binder;
    private ExecutorService executor;
    private AlarmAndConnectReceiver connectReceiver = new AlarmAndConnectReceiver();
    private static Context appContext;
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //获取Application的Context
        appContext = IMService.this.getApplicationContext();
        // appContext is static and stays null until the first onCreate, so getAppContext returns
        // null before that.
        Logger.log("IMService onCreate version come buy时间： 20181206-1800*************************");
        executor = Executors.newCachedThreadPool();
        binder = new ImBinder();
        // The hub is released in both onUnbind and onDestroy, so release may run twice for one
        // binder.
        ComponentHub.getInstance().register(binder);
        //开启定时器
        AlarmAndConnectReceiver.startReconnectAlarm(ImServiceCache.getInstance().getContext());
        // Must run after appContext is set, because registerConnectReceiver returns without
        // registering while it is null.
        registerConnectReceiver();
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("IMService onStartCommand");
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    private void registerConnectReceiver() {
        if (getAppContext() == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        //网络连接监听
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //定时重连广播监听
        filter.addAction("reconnect_alarm");
        getAppContext().registerReceiver(connectReceiver, filter);
    }

    private void unregisterConnectReceiver() {
        if (getAppContext() == null) {
            return;
        }
        // Unregisters on the same application context used to register, as Android requires.
        getAppContext().unregisterReceiver(connectReceiver);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.log("IMService onUnbind");
        //停止定时器
        AlarmAndConnectReceiver.stopReconnectAlarm(getApplicationContext());
        ComponentHub.getInstance().release();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.log("IMService onDestroy");
        ComponentHub.getInstance().release();
        unregisterConnectReceiver();
        super.onDestroy();
    }

}
