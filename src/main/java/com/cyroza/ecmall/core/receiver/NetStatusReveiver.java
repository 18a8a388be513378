/*
 * Broadcast receiver for connectivity changes. It reads whether a network is available and what
 * type it is, then posts both as a NetStatusChangeEvent through EventUtils. After that it
 * refreshes the user agent held by DeviceInfoUtils from NetworkUtils. Null intents, a null context
 * or action, and any other action are ignored.
 */
package com.cyroza.ecmall.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.DeviceInfoUtils;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.frame.common.model.NetStatusChangeEvent;
import com.cyroza.ecmall.frame.http.utils.GHttpUtils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;

/**
 * 网络状态监听
 */
public class NetStatusReveiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (context != null && action != null) {
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                LogUtils.logDebug("NetStatusReveiver", "网络发生变化");
                // Both values are read when the broadcast arrives and put into a new event each
                // time, so subscribers get the state as of this broadcast.
                boolean isNetworkAvailable = GHttpUtils.isNetworkAvailable(context);
                int netType = GHttpUtils.getNetworkType(context);
                NetStatusChangeEvent mchangeEvent = new NetStatusChangeEvent();
                mchangeEvent.networkType = netType;//网络类型
                mchangeEvent.networkAvailable = isNetworkAvailable;//网络是否可用
                LogUtils.logDebug("NetStatusReveiver", "发送网络变化的消息");
                EventUtils.post(mchangeEvent);
                DeviceInfoUtils.getInstance(context).setUserAgent(NetworkUtils.getUserAgent(context));
            }
        }
    }
}
