/*
 * Posts status-bar notifications for the video shopping-guide flow. Each public show method builds
 * a PendingIntent (to the real order list activity, or to the app's launch activity) and gets the
 * NotificationManager. It passes both to buildNotification and posts the result under id 1, so a
 * new notification replaces one still showing. buildNotification uses the compat builder below
 * Android O and a channel-based builder from O on. On O and later it creates the channel the
 * builder names before returning, so the channel exists when notify runs.
 */
package cn.cyroza.staff.buss.push.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.ui.activity.RealOrderListActivity;
import cn.cyroza.staff.buss.videoguide.R;

public class NotificationHelper {
    /**
     * 发送通知（通知栏）
     */
    public static void showOrderListNotification(Context context,String message) {

        // Tapping opens the order list; request code 0 with FLAG_UPDATE_CURRENT makes an equal
        // intent reuse the existing PendingIntent and update its extras.
        PendingIntent pendingIntent = createActivityPendingIntent(context, RealOrderListActivity.class);
        NotificationManager service = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        service.notify(1,buildNotification(context,pendingIntent,service,message));
    }

    /**
     * 顾客发起视频请求（通知栏）
     */
    public static void showPushNotification(Context context,String message,IMPushInfo imPushInfo) {

        PendingIntent pendingIntent = createLaunchIntent(context,imPushInfo);
        NotificationManager service = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        service.notify(1,buildNotification(context,pendingIntent,service,message));
    }

    /**
     * Resolves the app's own launch intent from the package manager, so tapping brings the app up
     * at its entry activity.
     */
    private static PendingIntent createLaunchIntent(Context context, IMPushInfo imPushInfo) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent mPendingIntent = PendingIntent.getActivity(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mPendingIntent;
    }

    /**
     * 创建通知栏挂载intent
     * @return
     */
    public static PendingIntent createActivityPendingIntent(Context context,Class activityClass){
        Intent intent = new Intent(context, activityClass);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public static Notification buildNotification(Context context,PendingIntent pendingIntent,NotificationManager service,String message){

        NotificationChannel mChannel;
        Notification notification;
        String music;
        // Before O the sound is set on each notification; from O on it belongs to the channel
        // instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.sim_app_icon);
            builder.setContentTitle("顾客发起视频导购邀请");
            builder.setContentText(message);
            builder.setAutoCancel(true);
            // Points at the raw resource named videocall in this app's package; if setting it
            // throws, the default system sound is used instead.
            music ="android.resource://" + context.getPackageName() + "/raw/videocall";
            try {
                builder.setSound(Uri.parse(music));
            } catch (Exception e) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
            notification = builder.build();

        }else{

            //1.实例化一个通知，指定图标、标题、内容
            Notification.Builder builder = new Notification.Builder(context,"laogou_notification_channel_01");
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.sim_app_icon);
            builder.setContentTitle("顾客发起视频导购邀请");
            builder.setContentText(message);
            builder.setAutoCancel(true);
            music ="android.resource://" + context.getPackageName() + "/raw/videocall";
            //2.api版本不低于Oreo时，创建通道，进行通知设置。
            notification = builder.build();
            // The channel id must match the one given to the builder above. Android keeps the
            // settings of an existing channel, so the sound set below only takes effect when the
            // channel is first created.
            mChannel = new NotificationChannel("laogou_notification_channel_01","视频导购",NotificationManager. IMPORTANCE_DEFAULT);
            try {
                mChannel.setSound(Uri.parse(music),Notification.AUDIO_ATTRIBUTES_DEFAULT);
            } catch (Exception e) {
            }

            // Creating a channel whose id already exists leaves it as it is, so this runs on every
            // build without resetting user changes.
            service.createNotificationChannel(mChannel);
        }
        return notification;
    }
}
