/*
 * Client-side proxy that binds to IMService and forwards calls to the remote IMRemote binder,
 * while an IMAidlCallback receives what the service pushes back. getInstance creates the singleton
 * and starts an asynchronous bind. onServiceConnected stores the binder, registers the callback,
 * then sends the log state, the login parameters and the server address, and only then calls
 * connect, so the service has a session and an address before it tries to connect. Most
 * remote-calling methods start a new bind and return a fallback value when remoteBinder is null,
 * rather than waiting for the connection. Incoming messages and protocols are handed to a
 * CacheExecutors thread instead of running on the binder thread that delivered them.
 */
package com.cyroza.im;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.ChatMessageManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.RemoteMessageListener;
import com.cyroza.im.net.processor.ProcessorUtils;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.thread.CacheExecutors;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: ImService on the proxy and agent
 */
public class IMServiceProxy implements ServiceConnection {

    /**
     * Singleton. bindService passes it to Context.bindService as the ServiceConnection, so it must
     * be assigned before any bind runs, which is why getInstance sets it before calling
     * bindService.
     */
    public static IMServiceProxy instance;
    /**
     * Registered with the remote binder in onServiceConnected. The service process calls these
     * methods over Binder.
     */
    private IMAidlCallback callback = new IMAidlCallback.Stub() {

        @Override
        public void onMessage(final RemoteData data) throws RemoteException {
            // If the user info is not initialized, do not parse the data.
            if (!AppConfigCache.getInstance().isLoggedIn()) {
                ImLogger.logError(" user is not init user info ");
                return;
            }
            // A message is dropped when there is no listener. getListener is read again inside the
            // task.
            if (getListener() == null) {
                return;
            }

            CacheExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    getListener().onMessage(data);
                }
            });
        }

        @Override
        public void onReceive(final Protocol protocol) throws RemoteException {
            // Unlike onMessage, there is no login check here, so every protocol reaches
            // ProcessorUtils.dispatch on a pool thread.
            CacheExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ProcessorUtils.dispatch(protocol);
                }
            });
        }
    };
    /**
     * Null until onServiceConnected, and null again after a disconnect. The methods below treat
     * null as "not bound".
     */
    private IMRemote remoteBinder;

    private IMServiceProxy() {

    }

    /**
     * Double-checked creation. bindService runs only once here, when the instance is created;
     * later binds come from the null-binder paths.
     */
    public static IMServiceProxy getInstance() {
        if (instance == null) {
            synchronized (IMServiceProxy.class) {
                if (instance == null) {
                    instance = new IMServiceProxy();
                    instance.bindService();
                }
            }
        }
        return instance;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        remoteBinder = IMRemote.Stub.asInterface(iBinder);
        try {
            // If registerCallback throws, the three sync calls and connect are skipped, and only
            // the error is logged.
            remoteBinder.registerCallback(callback);
            syncLogState();
            syncLoginParam();
            syncServerAddress();
            connect();
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("onServiceConnected", e);
        }
        ImLogger.logError("IMServiceProxy Service Connected ");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        remoteBinder = null;
        // Losing the service triggers an immediate rebind. On success, onServiceConnected syncs
        // state and connects again.
        bindService();
        ImLogger.logError("IMServiceProxy Service disconnected ");
    }

    /**
     * Listener for pushed messages is always the ChatMessageManager instance.
     */
    public RemoteMessageListener getListener() {
        return ChatMessageManager.getInstance();
    }

    public void killService() throws RemoteException {
        // Unlike most methods, this one does not rebind when unbound; it simply returns.
        if (remoteBinder == null) {
            return;
        }
        try {
            remoteBinder.killIMServiceProcess();
        } catch (Exception e) {
            // ignore kill IM process Exception
        }
    }

    /**
     * Passes the current login parameters to the remote service.
     */
    public void syncLoginParam() {
        // Nothing is queued. Parameters reach the service later because onServiceConnected calls
        // this method again once the bind succeeds.
        if (remoteBinder == null) {
            bindService();
            return;
        }

        if (!AppConfigCache.getInstance().isLoggedIn()) {
            return;
        }

        try {
            RemoteData loginParamData = new RemoteData();
            // IMBinder.initLoginParam reads these same keys back from the content, so a renamed
            // key breaks the session setup on the service side.
            Map<String, Object> params = new HashMap<>();
            params.put("uid", AppConfigCache.getInstance().getImUid());
            params.put("appid", AppConfigCache.getInstance().getAppId());
            params.put("urlprefix", AppConfigCache.getInstance().getUrlPrefix());
            params.put("token", AppConfigCache.getInstance().getBsToken());
            params.put("tokenValidity", AppConfigCache.getInstance().getBsTokenValidity());
            params.put("clientId", AppConfigCache.getInstance().getClientId());
            params.put("sendType", AppConfigCache.getInstance().getSendType());
            loginParamData.setContent(params);
            remoteBinder.initLoginParam(loginParamData);
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("initLoginParam ", e);
        }
    }

    /**
     * The local listener first gets a CONNECT_NOT state, whether or not a binder exists. Returns
     * true only when nothing is bound; after a remote logout call, whether it succeeds or throws,
     * it returns false.
     */
    public boolean logout() {
        if (getListener() != null) {
            getListener().onMessage(new RemoteData(3, new XResult(ConnectState.CONNECT_NOT.ordinal(), 0L)));
        }
        if (remoteBinder == null) {
            return true;
        }
        try {
            remoteBinder.logout();
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("logout ", e);
        }
        return false;
    }

    /**
     * Returns false when not logged in, when unbound (a bind is started), or when the remote call
     * throws. The data is not kept, so the caller must resend.
     */
    public boolean send(RemoteData data) {
        if (!AppConfigCache.getInstance().isLoggedIn()) {
            ImLogger.logError(" user is not init user info ");
            return false;
        }
        if (remoteBinder == null) {
            bindService();
            return false;
        }
        try {
            return remoteBinder.send(data);
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("send ", e);
            return false;
        }
    }

    /**
     * Same guards as send. Any failure, including a remote exception, reports false.
     */
    public boolean isConnected() {
        if (!AppConfigCache.getInstance().isLoggedIn()) {
            ImLogger.logError(" user is not init user info ");
            return false;
        }
        if (remoteBinder == null) {
            bindService();
            return false;
        }
        try {
            return remoteBinder.isConnected();
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("isConnected ", e);
        }
        return false;
    }

    /**
     * Connects only when the user is logged in and the config is complete. If the remote side
     * already reports connected, nothing is done.
     */
    public void connect() {
        if (remoteBinder == null) {
            bindService();
            return;
        }
        try {
            if (AppConfigCache.getInstance().isLoggedIn()
                    && AppConfigCache.getInstance().isConfigComplete()) {
                if (remoteBinder.isConnected()) {
                    ImLogger.logError("connect is connect");
                    return;
                }
                remoteBinder.connect();
            } else {
                ImLogger.logError("connect param not init ");
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("connect ", e);
        }
    }

    public void syncServerAddress() {
        if (remoteBinder == null) {
            bindService();
            return;
        }

        if (!AppConfigCache.getInstance().isConfigComplete()) {
            return;
        }
        try {
            // Ip, port and download URL go across as AppConfigCache returns them. IMBinder.connect
            // later checks them through ImServiceCache.isServerUrlValid.
            remoteBinder.initServerAddress(AppConfigCache.getInstance().getImServerIp(),
                    AppConfigCache.getInstance().getImServerPort(),
                    AppConfigCache.getInstance().getCommonDownLoadFileUrl());
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("initServerAddress ", e);
        }
    }

    public void syncLogState() {
        if (remoteBinder == null) {
            bindService();
            return;
        }
        try {
            // The flag arrives in IMBinder.setAidlLogState as isOn: true sets level 0 and enables
            // console and file logging.
            remoteBinder.setAidlLogState(AppConfigCache.getInstance().isLogLocked());
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("setAidlLogState ", e);
        }
    }

    /**
     * Binding service
     */
    private void bindService() {
        // The context is checked here and again inside the task, since it is read separately on
        // the pool thread.
        if (ImManager.getInstance().getContext() == null) {
            return;
        }
        try {
            CacheExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final Context context = ImManager.getInstance().getContext();
                    if (context == null) {
                        return;
                    }
                    Intent intent = new Intent(context, IMService.class);
                    ImLogger.logError("service not bind ,begin bind service wait service bind success");
                    // A false result is only logged; no retry is scheduled here. Success is
                    // reported later through onServiceConnected.
                    if (!context.bindService(intent, instance, Context.BIND_AUTO_CREATE)) {
                        ImLogger.logError("IMServiceProxy bind  service failed");
                    }
                }
            });
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("bind service exception", e);
        }

    }
}
