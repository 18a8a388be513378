/*
 * Builds and posts the app's call notifications, plus a separate notification asking for the
 * overlay permission, through one lazily created shared instance. showNotification first clears
 * the call notification, then on Android O and later registers a channel chosen from the
 * notification type and the ring flag. It sets the title and text for that type, attaches the
 * caller's intent as the tap action, and posts under id 1, or makes a Service context run in the
 * foreground with it. The permission notification uses id 7 and its own channel, so the two are
 * shown and cancelled independently. Both posting methods end by turning the screen on if it is
 * off.
 */
package com.cyroza.rtc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyroza.rtc.ui.floatvideo.rom.Rom;
import com.cyroza.smart.utils.GMLog;

public class CallNotificationManager {
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a reference to an instance that is not fully constructed.
     */
    private volatile static CallNotificationManager instance;

    //邀请加入通话通知
    public static final int CALL_TYPE_INVITE_JOIN = 0;

    public static final int CALL_TYPE_ONGOING = 1;//正在进行中的通知

    public static final int CALL_TYPE_MINIMIZE_NOTCONNECTED = 2;//最小化时未被接听通知

    /**
     * 点亮屏幕
     *
     * @param context
     */
    private void wakeUpScreen(Context context) {
        // Nothing happens while isScreenOn reports the screen as on.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            @SuppressLint("InvalidWakeLockTag")
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            // ACQUIRE_CAUSES_WAKEUP makes the acquire itself switch the display on. The lock is
            // released on the next line, so the 1000 * 60 = 60 000 ms argument only bounds how
            // long it could be held.
            wl.acquire(1000 * 60L);
            wl.release();
        }
    }

    public static CallNotificationManager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CallNotificationManager.class) {
                if (instance == null) {
                    instance = new CallNotificationManager();
                }
            }
        }
        return instance;
    }

    private CallNotificationManager() {
    }

    public void notifyNotification(Context context) {
        // A true video status selects the ONGOING text, otherwise the minimized text. The tap
        // intent targets the context's own class, so tapping leads back to the component that
        // posted the notification.
        if (GMeetingManager.getInstance().getVideoStatus()) {
            getInstance().showNotification(context, CallNotificationManager.CALL_TYPE_ONGOING,
                    new Intent(context, context.getClass()));
        } else {
            getInstance().showNotification(context, CallNotificationManager.CALL_TYPE_MINIMIZE_NOTCONNECTED,
                    new Intent(context, context.getClass()));
        }
    }

    public void showNotification(Context context, int notificationType, Intent intent) {
        // With ring left false, an invite posted through this overload goes to call_channel_0 at
        // default importance and default builder priority.
        showNotification(context, notificationType, intent, false);
    }

    public void showNotification(Context context, int notificationType, Intent intent, boolean ring) {
        // Removes whatever is posted under id 1 before the replacement is built.
        cancelNotification(context);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);

        //填写文件内容
        String title = null;
        if (GMeetingManager.getInstance().beingCallUserInfo != null) {
            title = GMeetingManager.getInstance().beingCallUserInfo.getName();
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        // From Android O on, a notification is only shown if it names an existing channel. The
        // system never raises the importance of an existing channel, so ringing invites use their
        // own channel, created with high importance.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These defaults serve ONGOING and the minimized type. An invite switches to
            // call_channel_0, and with ring set to call_channel_3 at IMPORTANCE_HIGH. For example,
            // type 0 with ring true ends at call_channel_3 with high importance.
            String channelID = "call_channel_1";
            String channelName = "\u97f3\u89c6\u9891\u901a\u8bdd\u5176\u4ed6\u901a\u77e5";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            if (notificationType == CALL_TYPE_INVITE_JOIN) {
                channelID = "call_channel_0";
                channelName = "\u97f3\u89c6\u9891\u901a\u8bdd\u9080\u8bf7\u901a\u77e5";
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                if (ring) {
                    channelID = "call_channel_3";
                    channelName = "\u97f3\u89c6\u9891\u901a\u8bdd\u9080\u8bf7\u901a\u77e5";
                    importance = NotificationManager.IMPORTANCE_HIGH;
                }
            }

            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, importance);
            mChannel.setDescription("\u97f3\u89c6\u9891\u901a\u8bdd\u5176\u4ed6\u901a\u77e5\u7c7b\u522b");
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            // A single zero entry gives a pattern with no delay and no vibration, which matches
            // enableVibration(false).
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //通知管理者创建的渠道
            nm.createNotificationChannel(mChannel);
            builder.setChannelId(channelID);
        }

        // The builder-level vibration and priority below are what releases before O use, since
        // channels only exist from O on.
        builder.setVibrate(new long[]{0});
        builder.setSmallIcon(applicationInfo.icon);
        builder.setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(true);
        }

        // An ongoing notification cannot be swiped away. It stays until cancelNotification or
        // cancelAllNotification removes id 1.
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        if (notificationType == CALL_TYPE_INVITE_JOIN) {
            if (ring) {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }
            builder.setContentText("\u9080\u8bf7\u4f60\u52a0\u5165\u89c6\u9891\u8bed\u97f3\u901a\u8bdd");
            if (!TextUtils.isEmpty(title)) {
                builder.setContentTitle(title);
            }
        } else if (notificationType == CALL_TYPE_ONGOING) {
            builder.setContentText("\u8bed\u97f3\u901a\u8bdd\u4e2d,\u8f7b\u51fb\u4ee5\u7ee7\u7eed");
            builder.setContentTitle(pm.getApplicationLabel(applicationInfo).toString());
        } else {
            builder.setContentTitle("\u8bed\u97f3\u901a\u8bdd");
            builder.setContentText("\u70b9\u51fb\u6062\u590d");
        }

        if (intent != null) {
            // setFlags replaces any flags the caller put on the intent. NEW_TASK is needed because
            // the activity is started from the notification, outside any task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 together with FLAG_CANCEL_CURRENT cancels the earlier PendingIntent
            // for this code, so a tap never delivers the previous intent's extras.
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pi);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // Only invites get the full-screen flag. The other types stay ordinary ongoing
        // notifications.
        if (notificationType == CALL_TYPE_INVITE_JOIN) {
            builder.setFullScreenIntent(null, true);
        }

        Notification notification = builder.build();
        // On O and later, a Service context is put in the foreground with this notification under
        // id 1, the same id cancelNotification clears. Any other context simply posts it.
        if (context instanceof Service && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GMLog.e("showNotification!!!!!!!   startForeground():" + System.currentTimeMillis());
            ((Service) context).startForeground(1, notification);
        } else {
            nm.notify(1, notification);
        }

        wakeUpScreen(context);
    }

    /**
     * Unlike cancelNotification, this also removes the permission notification with id 7.
     */
    public void cancelAllNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * Clears only the call notification, id 1, and leaves id 7 alone.
     */
    public void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(1);
        }
    }

    /**
     * Opens the app's system details screen. The two version tests cover every SDK level between
     * them, so the intent always gets an action.
     */
    public static void toSetting(Activity context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI built from the package name tells the details screen which app to
            // show.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * intent must not be null here, because it is used without a check.
     */
    public void showFloatPermissionNotification(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);

        //填写文件内容
        String title;
        String content;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel is separate from the call channels and always has high importance, so
            // this notification can pop up even when call notifications do not.
            String channelID = "call_channel_2";
            String channelName = "\u60ac\u6d6e\u7a97\u6743\u9650\u901a\u77e5";
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("\u60ac\u6d6e\u7a97\u6743\u9650\u901a\u77e5\u7c7b\u522b");
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //通知管理者创建的渠道
            nm.createNotificationChannel(mChannel);
            builder.setChannelId(channelID);
        }
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setVibrate(new long[]{0});
        builder.setSmallIcon(applicationInfo.icon);
        builder.setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(true);
        }

        builder.setOngoing(true);
        // The app label is both the title and part of the content text.
        title = pm.getApplicationLabel(applicationInfo).toString();
        content = "\u4f60\u7684\u624b\u673a\u6ca1\u6709\u6388\u6743" + title + "\u83b7\u53d6\u60ac\u6d6e\u7a97\u6743\u9650,\u97f3\u89c6\u9891\u901a\u8bdd\u6700\u5c0f\u5316\u4e0d\u80fd\u6b63\u5e38\u4f7f\u7528";

        builder.setContentText(content);
        builder.setContentTitle(title);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 keeps this PendingIntent apart from the call notification's code 0, so
        // FLAG_CANCEL_CURRENT on one does not cancel the other.
        PendingIntent pi = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pi);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // The full-screen flag is left out when either Rom check returns true.
        if (!Rom.isXiaoMi() && !Rom.isSamsung()) {
            builder.setFullScreenIntent(null, true);
        }

        Notification notification = builder.build();
        // Posted under id 7, which only cancelFloatPermissionNotification and
        // cancelAllNotification remove.
        nm.notify(7, notification);

        wakeUpScreen(context);
    }

    public void cancelFloatPermissionNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // nm is used without the null check that the call-notification cancel methods make.
        nm.cancel(7);
    }

}
