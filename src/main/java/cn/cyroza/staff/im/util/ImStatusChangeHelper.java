/*
 * Turns the IM SDK's connection-state events into NetStatus codes for registered StatusListeners.
 * The first getInstance call creates the helper and registers its listener with the SDK-side
 * ImManager for type 3 events only, so nothing is reported before that call. Each event compares
 * XResult.state with ConnectState ordinals and passes the matching NetStatus ordinal to every
 * listener in registration order.
 */
package cn.cyroza.staff.im.util;

import android.util.Log;

import com.cyroza.im.manager.ImManager;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.OnMessageListener;

import cn.cyroza.staff.im.callback.StatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：处理IM状态时间的变化
 */
public class ImStatusChangeHelper {

    private static volatile ImStatusChangeHelper instance;

    private List<StatusListener> listeners = new ArrayList<StatusListener>();

    private ImStatusChangeHelper() {
    }

    public static ImStatusChangeHelper getInstance() {
        if (instance == null) {
            synchronized (ImStatusChangeHelper.class) {
                if (instance == null) {
                    instance = new ImStatusChangeHelper();
                    instance.registerMessageCallback();
                }
            }
        }
        return instance;
    }

    private OnMessageListener messageListener = new OnMessageListener() {

        @Override
        public void onMessage(int type, Object msg) {
            // 网络状态变化
            if (type == 3) {

                XResult xResult = ((XResult) msg);

                // Any state not matched below stays CONNECT_LOST, the same result as CONNECT_NOT.
                Log.i("onNetChanged status", "result.state" + xResult.state);

                // 默认TCP断开状态
                int status = NetStatus.CONNECT_LOST.ordinal();

                // 处于连接状态
                if (xResult.state == ConnectState.CONNECT_SUCCESS.ordinal()) {

                    status = NetStatus.CONNECTED.ordinal();
                }
                // 处于连接失败状态
                else if (xResult.state == ConnectState.CONNECT_FAILED.ordinal()) {

                    status = NetStatus.CONNECT_FAIL.ordinal();
                }
                // 处于连接中状态
                else if (xResult.state == ConnectState.CONNECT_INING.ordinal()) {

                    status = NetStatus.CONNECTING.ordinal();

                }
                // 处于未连接状态
                else if (xResult.state == ConnectState.CONNECT_NOT.ordinal()) {

                    status = NetStatus.CONNECT_LOST.ordinal();
                }// 拉取数据中,初始化中
                else if (xResult.state == ConnectState.CONNECT_FETCH.ordinal()) {
                    status = NetStatus.CONNECT_FETCH.ordinal();
                }
                // Listeners get the ordinal, e.g. CONNECT_SUCCESS becomes NetStatus.CONNECTED,
                // value 2, so reordering NetStatus changes the numbers they see.
                for (StatusListener listener : listeners) {
                    listener.onStatusChanged(status);
                }
            }
        }
    };

    public void registerMessageCallback() {
        ImManager.getInstance().addMessageListener(messageListener, 3);
    }

    /**
     * Duplicates are ignored, so a listener is notified once per event however often it is added.
     */
    public void addStatusListener(StatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns false when the listener was not registered.
     */
    public boolean removeStatusListener(StatusListener listener) {
        return listeners.remove(listener);
    }

    public enum NetStatus {
        CONNECT_LOST,   //未连接
        CONNECTING,     //连接中
        CONNECTED,      //已连接
        CONNECT_FAIL,   //连接失败
        CONNECT_FETCH   //拉取中
    }
}
