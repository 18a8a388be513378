/*
 * Stand-in for the Meizu (Flyme) push SDK's message receiver, which no registry serves. On a
 * device the Flyme push service delivers to the app's receiver; here the delivery is an Intent
 * with the action below (extras: method, title, content, selfDefineContent, notifyId, pushId,
 * code). For a notification message it does what the system push service does: posts the
 * notification, which opened or swiped away comes back to this receiver.
 */
package com.meizu.cloud.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Hands each delivered Intent to one callback chosen by its "method" extra, and posts a
 * notification message before reporting it; an unknown method is ignored. The Flyme SDK reports
 * the outcome of tag subscriptions to onSubTagsStatus, but this stub dispatches no tag status, so
 * onSubTagsStatus is never called here.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";
    private static final String CHANNEL = "mz_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        MzPushMessage message = new MzPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content"),
                intent.getStringExtra("selfDefineContent"), intent.getIntExtra("notifyId", 0));
        String pushId = intent.getStringExtra("pushId");
        String code = intent.getStringExtra("code");
        if ("message".equals(method)) {
            onMessage(context, message.getContent(), intent.getStringExtra("platformExtra"));
        } else if ("notification".equals(method)) {
            showNotification(context, intent, message);
            onNotificationArrived(context, message);
        } else if ("notification_clicked".equals(method)) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(message.getNotifyId());
            onNotificationClicked(context, message);
        } else if ("notification_deleted".equals(method)) {
            onNotificationDeleted(context, message);
        } else if ("register_status".equals(method)) {
            onRegisterStatus(context, new RegisterStatus(code, pushId));
        } else if ("unregister_status".equals(method)) {
            onUnRegisterStatus(context, new UnRegisterStatus(code));
        } else if ("sub_alias_status".equals(method)) {
            onSubAliasStatus(context, new SubAliasStatus(code, pushId));
        } else if ("push_status".equals(method)) {
            onPushStatus(context, new PushSwitchStatus(code));
        }
    }

    private void showNotification(Context context, Intent intent, MzPushMessage message) {
        PushNotificationBuilder builder = new PushNotificationBuilder(context.getPackageName());
        onUpdateNotificationBuilder(builder);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
        int icon = builder.getmStatusbarIcon() != 0 ? builder.getmStatusbarIcon() : context.getApplicationInfo().icon;
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setContentIntent(callback(context, intent, "notification_clicked", message.getNotifyId()))
                .setDeleteIntent(callback(context, intent, "notification_deleted", message.getNotifyId()))
                .build();
        manager.notify(message.getNotifyId(), notification);
    }

    private PendingIntent callback(Context context, Intent intent, String method, int notifyId) {
        Intent back = new Intent(intent).putExtra("method", method).setClass(context, getClass());
        return PendingIntent.getBroadcast(context, notifyId * 2 + (method.endsWith("clicked") ? 0 : 1), back,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public abstract void onMessage(Context context, String message);

    public void onMessage(Context context, Intent intent) {
    }

    public void onMessage(Context context, String message, String platformExtra) {
        onMessage(context, message);
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus status);

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage message) {
    }

    public void onNotifyMessageArrived(Context context, String message) {
    }
}
