/*
 * Triggers IM reconnection from two sources: system connectivity-change broadcasts and this
 * class's own repeating "reconnect_alarm" broadcast. Both paths end in reconnect, which asks the
 * bound connection binder to connect after checking the binder, the current connection, the
 * network and a failure counter. All state is static, so it is shared by every receiver instance
 * and by the static start/stop methods. startReconnectAlarm must run before any alarm broadcast
 * arrives. stopReconnectAlarm cancels the alarm, and reconnect also calls it once more than 20
 * attempts have gone without success.
 */
package com.cyroza.im.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyroza.im.binder.ConnectionManager;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.utils.NetworkUtils;

/**
 * 监听网络变化与重连闹钟，触发 IM 重连
 */
public class AlarmAndConnectReceiver extends BroadcastReceiver {
    /**
     * Starts true so the first startReconnectAlarm schedules; while false, further start calls are
     * ignored.
     */
    private static boolean alarmStopped = true;
    /**
     * Kept so later cancel and schedule calls can cancel the same PendingIntent that was
     * registered earlier.
     */
    private static PendingIntent alarmIntent;
    // 保证十秒之间的间隔之后的请求的调用时间
    private static long lastAlarmTime;
    /**
     * Counts connect requests since the last success, network loss or alarm start; static so the
     * count survives across receiver instances.
     */
    private static int errorCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Exceptions are logged and swallowed so one failed attempt does not escape onReceive.
        try {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Connectivity broadcasts bypass the ten-second alarm throttle below.
                if (NetworkUtils.isIntentNetworkAvailable(intent)) {
                    ImLogger.logError("net receiver arrive ,net available start connect");
                    reconnect(context);
                } else {
                    ImLogger.logError("net receiver arrive, net not available");
                }
            } else {
                String type = intent.getStringExtra("type");
                // Both the action and the "type" extra must match, exactly as scheduleAlarm builds
                // its intent.
                if ("reconnect_alarm".equals(action) && "alarm".equals(type)) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastAlarmTime < 10000) {
                        ImLogger.logError("alarmArrival sub time less than ten second");
                        return;
                    }
                    // Updated only when an alarm is accepted: alarms at 0 s, 8 s and 12 s give 0 s
                    // accepted, 8 s dropped (8 < 10) and 12 s accepted (12 ≥ 10).
                    lastAlarmTime = currentTime;
                    ImLogger.logError("alarm arrive ，start reconnect ");
                    reconnect(context);
                } else {
                    ImLogger.logError("receive arrive not know action : " + action + " type : " + type);
                }
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("AlarmAndConnectReceiver", e);
        }
    }

    /**
     * 真正需要去执行的连接的部分
     * 需要判断一下各种条件，以保证满足申请的条件
     */
    private void reconnect(Context context) {
        if (ConnectionManager.getInstance().isBinderNull()) {
            ImLogger.logError("binder is null can not connect");
            return;
        }
        ImLogger.logError("receiver arrive start connect connect state: " +
                 ConnectionManager.getInstance().getBinder().isConnected() + ", error count : " + errorCount);
        // An established connection resets the counter so later outages start fresh.
        if (ConnectionManager.getInstance().getBinder().isConnected()) {
            ImLogger.logError("im connect success");
            errorCount = 0;
            return;
        }
        // Time spent offline does not count toward the failure limit.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            errorCount = 0;
            ImLogger.logError("alarmArrival but net is not open ");
            return;
        }
        // The counter is incremented only while it is 20 or less, so 21 requests are sent. On the
        // 22nd call, errorCount is 21 and the alarm is stopped.
        if (errorCount > 20) {
            stopReconnectAlarm(context);
            ImLogger.logError("alarmArrival but connect error more than error count ,do not connect");
            return;
        }
        errorCount++;
        // Sends request code 44 through the binder; how that code is handled is decided on the
        // binder side.
        ConnectionManager.getInstance().getBinder().dispatchMessage(new RemoteData(44));
    }

    /**
     * The flag is cleared even when cancelAlarm returns early on a null context, so a later start
     * will schedule again.
     */
    public static void stopReconnectAlarm(Context context) {
        ImLogger.logDebug("reconnect alarm stop!!");
        alarmStopped = true;
        cancelAlarm(context);
    }

    public static boolean isAlarmStopped() {
        return alarmStopped;
    }

    /**
     * Only acts when stopped, so repeated calls while the alarm runs neither reset errorCount nor
     * reschedule.
     */
    public static void startReconnectAlarm(Context context) {
        if (alarmStopped) {
            ImLogger.logError("reconnect alarm start!!");
            alarmStopped = false;
            errorCount = 0;
            scheduleAlarm(context);
        }
    }

    private static void cancelAlarm(Context context) {
        if (null == context) {
            return;
        }
        if (alarmIntent != null) {
            ImLogger.logError("reconnect alarm stop!!");
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(alarmIntent);
            }
        }
    }

    /**
     * Any earlier alarm is cancelled first so only one repeating alarm stays registered.
     */
    private static void scheduleAlarm(Context context) {
        if (null == context) {
            return;
        }
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (null == alarmManager) {
                return;
            }
            if (alarmIntent != null) {
                alarmManager.cancel(alarmIntent);
            }
            Intent intent = new Intent("reconnect_alarm");
            intent.putExtra("type", "alarm");
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            long now = System.currentTimeMillis();
            // First fires 10 s from now, then every 60 s on wall-clock time. The RTC type does not
            // wake a sleeping device.
            alarmManager.setRepeating(AlarmManager.RTC, now + 10000, 1000 * 60, alarmIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // Restoring the flag lets a later startReconnectAlarm try scheduling again.
            alarmStopped = true;
        }
    }
}
