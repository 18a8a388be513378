/*
 * Broadcast receiver that restarts the push service on boot, on screen unlock and when the check
 * alarm fires. It also resends arrival feedback for a message when the resend alarm fires. Nothing
 * happens unless the stored push type is "0" and the network is up. Starting the service also
 * needs notifications to be on. The service choice follows the same Android O split as the push
 * client.
 */
package com.cyroza.ecmall.push.gome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.cyroza.ecmall.push.utils.EasySp;
import com.cyroza.ecmall.push.utils.LogUtils;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;

public class PushBroadCastReceiver extends BroadcastReceiver {//监听推送的通知

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断推送是否打开
        String notification_open = EasySp.getInstance(context).getString("notification_open", "");

        // A missing push type defaults to "0", so the built-in push path is the default.
        String pushType = EasySp.getInstance(context).getString("gpushType", "0");

        // Both conditions are checked before the action. Any intent that arrives while the push
        // type is different or the network is down is ignored, including a resend alarm.
        boolean netWorkAvailabel = NetworkUtils.isNetworkAvailable(context);
        //自有推送且网络可用
        if ("0".equals(pushType) && netWorkAvailabel) {
            // Only the exact value "N" disables the service starts; the empty default counts as
            // enabled.
            if (!"N".equals(notification_open)) {
                // On boot both alarms are cleared before the start, which is the same order as in
                // register.
                if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {//开机启动
                    // 取消心跳检测定时器
                    MalarmManagers.AlarmManagers(context, 1);
                    // 取消检测定时器
                    MalarmManagers.AlarmManagers(context, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PushJobIntentService.actionStart(context);
                    } else {
                        PushService.actionStart(context);
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {//屏幕解锁
                    // Unlock starts the service without clearing alarms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PushJobIntentService.actionStart(context);
                    } else {
                        PushService.actionStart(context);
                    }
                } else if ("com.cyroza.ecmall.push.service.alarms.set".equals(intent.getAction())) {
                    // The check alarm only restarts the service; it does not clear or reset any
                    // alarm here.
                    LogUtils.logDebug("PushService", "-----检查闹钟执行了-----");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PushJobIntentService.actionStart(context);
                    } else {
                        PushService.actionStart(context);
                    }
                }
            }
            // This check sits outside the notification-open check, so feedback is resent even when
            // notifications are "N".
            if ("com.cyroza.ecmall.push.service.alarms.repartsend".equals(intent.getAction())) {
                LogUtils.logDebug("PushService", "-----重发闹钟执行了-----");
                String messageId = intent.getStringExtra("messageId");
                // A missing or empty messageId skips the feedback call.
                if (!TextUtils.isEmpty(messageId))
                    PushUtils.AsynFeedbackArrivedMessage(context, messageId);
            }

        }
    }

}
