/*
 * Service-side implementation of IMRemote. It stores the session and server address in
 * ImServiceCache, drives the shared ImConnection, and forwards incoming data to every registered
 * IMAidlCallback. IMServiceProxy sends initServerAddress and initLoginParam before calling
 * connect, and connect refuses to start until both a valid server URL and a login are stored.
 * dispatchMessage and dispatchReceive are synchronized because a RemoteCallbackList allows only
 * one broadcast at a time.
 */
package com.cyroza.im.binder;

import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMAidlCallback;
import com.cyroza.im.cache.ImServiceCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.net.AlarmAndConnectReceiver;
import com.cyroza.im.net.ImConnection;
import com.cyroza.im.protobuf.Protocol;

public class IMBinder extends BaseIMBinder {
    /**
     * RemoteCallbackList drops a callback automatically when its client process dies.
     */
    private final RemoteCallbackList<IMAidlCallback> callbacks;
    /**
     * Shared ImConnection singleton. release and logout both disconnect it.
     */
    private ImConnection connection;

    public IMBinder() {
        this.callbacks = new RemoteCallbackList<>();
        ImLogger.logError("IMBinder-reconnect IMBinder----注册AIDL_IMBinder init");
        this.connection = ImConnection.getInstance();
    }

    @Override
    public void registerCallback(IMAidlCallback callback) {
        // A null callback is ignored instead of being registered.
        if (callback == null) {
            return;
        }
        this.callbacks.register(callback);
    }

    @Override
    public void unregisterCallback(IMAidlCallback callback) {
        if (callback == null) {
            return;
        }
        this.callbacks.unregister(callback);
    }

    @Override
    public void initLoginParam(RemoteData params) {
        // Content is parsed as JSON. A missing uid, tokenValidity or clientId throws when its
        // boxed value is unboxed, while a missing sendType becomes 0 through getIntValue.
        JSONObject json = JSON.parseObject(params.getContent());
        long uid = json.getLong("uid");
        String appId = json.getString("appid");
        String urlPrefix = json.getString("urlprefix");
        String token = json.getString("token");
        long tokenValidity = json.getLong("tokenValidity");
        int sendType = json.getIntValue("sendType");
        int clientId = json.getInteger("clientId");
        ImLogger.logDebug("initLoginParam----login show uid:" + uid
                + " appid:" + appId
                + " urlPrefix:" + urlPrefix
                + " tokenValidity:" + tokenValidity
                + "clientId:" + clientId + "sendType:" + sendType);
        // 如果进来的锁以账号和之前保存的账号不是同一个账号,则清空部分缓存，账号不同才清，其他不清
        if (ImServiceCache.getInstance().getImUid() != uid) {
            ImServiceCache.getInstance().clearAll();
        }
        ImServiceCache.getInstance().saveSession(uid, appId, urlPrefix, token, tokenValidity, sendType, clientId);
    }

    @Override
    public void initServerAddress(String ip, String port, String commonDownLoadFileUrl) {
        ImServiceCache.getInstance().saveServerUrl(ip, port, commonDownLoadFileUrl);
    }

    @Override
    public void connect() {
        // All three must hold: a valid server URL, a stored login and a non-negative uid.
        // Otherwise nothing starts and only an error is logged.
        if (!(ImServiceCache.getInstance().isServerUrlValid() && ImServiceCache.getInstance().isLoggedIn() && ImServiceCache.getInstance().getImUid() >= 0)) {
            ImLogger.logError("connect error param is null");
            return;
        }
        // The reconnect alarm is started only when it is stopped, so repeated connect calls do not
        // restart it.
        if (AlarmAndConnectReceiver.isAlarmStopped()) {
            AlarmAndConnectReceiver.startReconnectAlarm(ImServiceCache.getInstance().getContext());
        }
        // Asynchronous, so the method returns before the link is up. Callers poll isConnected.
        this.connection.connectAsync();
    }

    @Override
    public boolean logout() {
        ImLogger.logDebug("doCloseAppByMX... im binder logout");
        // The reconnect alarm is stopped before the cache is cleared and the connection is
        // dropped. This method always returns true.
        AlarmAndConnectReceiver.stopReconnectAlarm(ImServiceCache.getInstance().getContext());
        ImServiceCache.getInstance().setReady(false);
        ImServiceCache.getInstance().clearAll();
        this.connection.disconnect();
        return true;
    }

    @Override
    public boolean isConnected() {
        return this.connection.isConnected();
    }

    @Override
    public boolean send(RemoteData data) {
        return this.connection.sendMessage(data);
    }

    @Override
    public void setAidlLogState(boolean isOn) {
        // isOn true gives level 0 with console and file output on; false gives level 8 with both
        // outputs off.
        ImLogger.setLogLevel(isOn ? 0 : 8);
        ImLogger.setConsoleEnabled(isOn);
        ImLogger.setFileEnabled(isOn);
    }

    @Override
    public void killIMServiceProcess() {
        try {
            // Kills the process that hosts this binder, which is the service process. Any
            // exception is swallowed.
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    @Override
    public void release() {
        if (this.connection == null) {
            return;
        }
        this.connection.disconnect();
    }

    @Override
    public synchronized void dispatchMessage(RemoteData data) {
        try {
            // beginBroadcast returns the callback count. finishBroadcast in finally must pair with
            // it even if the loop throws. A RemoteException from one client is logged, and the
            // loop continues with the rest.
            int N = this.callbacks.beginBroadcast();
            for (int i = 0; i < N; i++) {
                IMAidlCallback itemBack = this.callbacks.getBroadcastItem(i);
                if (itemBack != null) {
                    try {
                        itemBack.onMessage(data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        ImLogger.logFatal("IMCallback onMessage Exception!!!!!", e);
                    }
                }
            }
        } finally {
            this.callbacks.finishBroadcast();
        }
    }

    @Override
    public synchronized void dispatchReceive(Protocol data) {
        try {
            // Same broadcast pattern as dispatchMessage, delivering raw protocols through
            // onReceive.
            int N = this.callbacks.beginBroadcast();
            for (int i = 0; i < N; i++) {
                IMAidlCallback itemBack = this.callbacks.getBroadcastItem(i);
                if (itemBack != null) {
                    try {
                        itemBack.onReceive(data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        ImLogger.logFatal("IMCallback onMessage Exception!!!!!", e);
                    }
                }
            }
        } finally {
            this.callbacks.finishBroadcast();
        }
    }
}
