/*
 * Alerts the user to incoming push messages with sound, vibration and a status-bar notification.
 * handlePush picks the path: when isAppInBackground reports false, it alerts and defers to
 * PushNotificationManager2 unless isWapChatVisible suppresses it; when true, it alerts and posts
 * its own notification through buildNotification. playAlert lazily builds the SoundPool and
 * vibrator in initSound, then reloads the ringtone each time, so playback starts from the
 * load-complete listener. Both visibility checks read the URL stored in the top web activity's
 * intent.
 */
package cn.cyroza.staff.im.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.ChannelUtils;
import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.push.bean.PushMsgBean;
import cn.cyroza.staff.buss.push.utils.PushNotificationManager2;
import cn.cyroza.staff.buss.wap.ui.activity.BaseWapActivity;
import cn.cyroza.staff.im.R;

import java.util.List;

public class ImNotificationHelper {
    private static volatile ImNotificationHelper instance;

    private SoundPool soundPool;                // 声音池
    /**
     * Marks that initSound has built the pool and services; it does not track whether the ringtone
     * has finished loading.
     */
    private boolean soundLoaded;                // 初始化声音池
    private AudioManager audioManager;          // 控制音频的对象
    private Vibrator vibrator;                  //振动器
    /**
     * Id of the last loaded ringtone; 0 means none has been loaded, and the load listener
     * overwrites it.
     */
    private int soundId;                        // 声音编号
    /**
     * Refreshed from AudioManager on every initSound call, so playAlert follows the current ringer
     * switch.
     */
    private int ringerMode;                     //手机铃声模式

    private ImNotificationHelper() {

    }

    public static ImNotificationHelper getInstance() {

        if (instance == null) {

            synchronized (ImNotificationHelper.class) {

                if (instance == null) {
                    instance = new ImNotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 声音、震动、通知等
     */
    public void handlePush(PushMsgBean msg) {
        // True means isAppInBackground reported the background; false takes the first branch.
        boolean isForegroundMode = ChannelUtils.isAppInBackground(AppBuss.mApplication);
        if (isForegroundMode == false) {
            LogUtils.logDebug("VideoGuideModel", "");
            // A visible chat page whose URL carries noNotice=true, or the franchisee case, skips
            // both the sound and the notification.
            if (!isWapChatVisible()) {
            playAlert();
            PushNotificationManager2.getInstance().showNotification(msg);
            }
        }else{
            LogUtils.logDebug("VideoGuideModel", "");
            playAlert();
            showNotification(msg);
        }
    }

    private void showNotification(PushMsgBean msg) {
        Context mContext = AppBuss.mApplication.getApplicationContext();
        Intent intent = new Intent(mContext, BaseWapActivity.class);
        // The message URL goes in under the same extra key that isWapChatVisible and
        // isGroupChatVisible read back.
        intent.putExtra("", msg.surl);
        // 因为在代码中，试图在一个Activity环境之外启动Activity,所以需要包含FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent whose extras are
        // replaced by the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String title;
        String body;
        // For pushType 21 the title is blanked and folded into the body, e.g. title G and body hi
        // give the text G:hi.
        if ("21".equals(msg.pushType)) {
            title = "";
            body = msg.title + ":" + msg.body; //歪歪串聊tag为了区分将会在内容前加上群组名称
        } else {
            title = msg.title;
            body = msg.body;
        }
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(1, buildNotification(mContext, contentIntent, mNotificationManager, title, body));
    }

    /**
     * Static, and it returns the notification without posting it; the caller calls notify.
     */
    public static Notification buildNotification(Context mContext, PendingIntent contentIntent, NotificationManager mNotificationManager, String title, String content) {
        Notification notification;
        // 以下代码是为了适配Android 8.0通知
        // create notification id and channel
        if (Build.VERSION.SDK_INT < 26) {
            // Below API 26 there are no channels, so the compat builder is used without a channel
            // id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setContentIntent(contentIntent);
            builder.setSmallIcon(R.drawable.sim_app_icon);
            builder.setContentTitle(title);
            // 显示的提示内容
            builder.setContentText(content);
            builder.setAutoCancel(true); // 自己维护通知的消失
            notification = builder.build();
        } else {
            // Create a channel.
            String CHANNEL_ID = "laogou_notification_channel_02";// The id of the channel.
            String CHANNEL_NAME = "";
            Notification.Builder builder = new Notification.Builder(mContext, CHANNEL_ID);
            builder.setContentIntent(contentIntent);
            builder.setSmallIcon(R.drawable.sim_app_icon);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setAutoCancel(true); // 自己维护通知的消失
            notification = builder.build();
            // The channel is created after build but before the caller posts, which is early
            // enough; registering an existing channel id again does not create a second channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
        return notification;
    }

    /*** try to find whether current webview is chat h5  **/
    public boolean isWapChatVisible() {
        // Returns true in two cases only: the top web activity's URL contains noNotice=true, or
        // the top activity is not a web activity while common settings exist and franchiseeFlag is
        // set.
        Activity topActivity = ActivityStack.getInstance().getCurrentActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            if (topActivity instanceof BaseWapActivity
                    || BaseWapActivity.class.isAssignableFrom(topActivity.getClass())) {
                Intent intent = topActivity.getIntent();
                final String TAG = "GomeOnsitePushReceiver";
                LogUtils.logDebug(TAG, "wapactivity");
                if (intent.getExtras() != null) {
                    String url = intent.getExtras().getString("");
                    LogUtils.logDebug(TAG, "url:" + url);
                    if (!TextUtils.isEmpty(url) && url.contains("noNotice=true")) {
                        return true;
                    }
                }
            } else {
                if (UserSessionManager.getInstance().hasCommonSettings() && UserSessionManager.getInstance().franchiseeFlag) {
                    return true;
                }
            }
        }
        return false;
    }

    /*** try to find whether current webview is the chat h5 of the given group  **/
    public boolean isGroupChatVisible(String groupId) {
        List<Activity> activities = ActivityStack.getInstance().activities;
        // Takes the last entry of the stack list as the top activity, rather than calling
        // getCurrentActivity.
        Activity topActivity = activities.get(activities.size() - 1);
        if (topActivity != null && !topActivity.isFinishing()) {
            if (topActivity instanceof BaseWapActivity
                    || BaseWapActivity.class.isAssignableFrom(topActivity.getClass())) {
                Intent intent = topActivity.getIntent();
                final String TAG = "GomeOnsitePushReceiver";
                LogUtils.logDebug(TAG, "wapactivity");
                if (intent.getExtras() != null) {
                    String url = intent.getExtras().getString("");
                    LogUtils.logDebug(TAG, "url:" + url);
                    // All three substrings must match: noNotice=true, im_chat.html and
                    // groupId=<id>. Matching uses contains, so groupId 12 also matches a URL
                    // holding groupId=123.
                    if (!TextUtils.isEmpty(url) && url.contains("noNotice=true")) {
                        if (url.contains("im_chat.html")) {
                            if (url.contains("groupId" + "=" + groupId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 播放消息提示音
     */
    public void playAlert() {

        initSound();
        // initSound has just refreshed the ringer mode. Silent and vibrate only vibrate for 2 s,
        // normal also plays the tone, and any other value does nothing.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrator.vibrate(2000L);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Unloading the previous sample keeps loaded sounds from piling up in the
                // single-stream pool.
                if (soundId != 0) {
                    soundPool.unload(soundId);
                }
                // load is asynchronous; the sound actually plays in the listener set in initSound
                // once loading completes.
                soundId = soundPool.load(AppBuss.mApplication, R.raw.defaultringtone, 1);
                // 震动2s
                vibrator.vibrate(2000L);
                break;
        }

    }


    private void initSound() {
        // Services, pool and listener are created once; later calls only refresh the ringer mode
        // below.
        if (!soundLoaded) {
            audioManager = (AudioManager) AppBuss.mApplication.getSystemService(Context.AUDIO_SERVICE);
            vibrator = (Vibrator) AppBuss.mApplication.getSystemService(Context.VIBRATOR_SERVICE);
            if (audioManager != null) {
                ringerMode = audioManager.getRingerMode();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                // Only one stream plays at a time, so a new alert cuts off the previous one.
                builder.setMaxStreams(1);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            }
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundId = sampleId;
                    // Volume is the ring stream level as a fraction of its maximum, e.g. level 5
                    // of 7 plays at about 0.71 on both channels.
                    float fVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING)
                            / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                    soundPool.play(sampleId, fVolume, fVolume, 1, 0, 1.0f);
                }
            });
            soundLoaded = true;
        }
        if (audioManager != null) {
            ringerMode = audioManager.getRingerMode();
        }

    }
}
