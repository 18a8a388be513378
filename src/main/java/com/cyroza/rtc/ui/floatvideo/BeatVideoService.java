/*
 * Keeps a foreground service running during a call and sends a heartbeat through NetHelper.beat
 * while a room and group are set. onCreate promotes the service to the foreground and may show the
 * call notification. init then starts a one-second timer whose ticks share the atomicInteger
 * counter with the beat failure callback. Every second counted tick sends a beat built from
 * GMeetingManager state. Once the counter reaches 45 while getVideoStatus() is false, the tick
 * cancels notifications, releases short sounds and stops the service; onDestroy cancels the timer
 * and clears the shared call flags.
 */
package com.cyroza.rtc.ui.floatvideo;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.cyroza.rtc.CallNotificationManager;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.ui.NetHelper;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RxTimerUtil;
import com.cyroza.smart.utils.GMLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BeatVideoService extends Service {

    /**
     * Id of the foreground notification posted in onCreate.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Tick counter that starts at 1 and grows only on ticks where a room and group are set. Each
     * failed beat takes one back. onDestroy sets it to null, so later ticks and callbacks skip it.
     */
    AtomicInteger atomicInteger;
    /**
     * Divisor applied to the counter rather than a time. With ticks every FLOAT_DELAY ms, a
     * divisor of 2 means one beat every two seconds.
     */
    private final int BEAT_DELAY = 2;//每隔几秒打一次心跳
    private final int FLOAT_DELAY = 1000;//定时器间隔(毫秒)
    private RxTimerUtil timerUtil = new RxTimerUtil();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because a service launched with startForegroundService has to call
        // startForeground soon or the system stops it.
        startForeground(NOTIFICATION_ID, createForegroundNotification());
        if (GMeetingManager.getInstance().mStarter!=null) {
            CallNotificationManager.getInstance().showNotification(this, 0,GMeetingManager.getInstance().mStarter, true);
        }
        init();
    }

    void init(){
        // One params object is captured by the timer lambda and reused on every tick. The user id
        // is set only here; room, group and caller fields are overwritten before each beat.
        MeetingParams params  = new MeetingParams();
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());
        if (atomicInteger==null){
            atomicInteger= new AtomicInteger(1);
        }
        if (timerUtil==null){
            timerUtil = new RxTimerUtil();
        }
        // The lambda runs once per FLOAT_DELAY until timerUtil is cancelled in onDestroy.
        timerUtil.interval(FLOAT_DELAY, number -> {
            if (atomicInteger!=null) {
               // Example: a counter starting at 1 reaches 45 after 44 in-room ticks. If the video
               // status is false at that point, the service shuts down. While the status stays
               // true this branch is skipped and beats go on past 45.
               if(!GMeetingManager.getInstance().getVideoStatus() && atomicInteger.get() >= 45){
                   //未在通话中且计数达到45时，取消通知并停止服务
                   GMeetingManager.getInstance().isShowNotice =false;
                   CallNotificationManager.getInstance().cancelAllNotification(getApplicationContext());
                   //关闭短音
                   SoundPoolManager.getInstance().destroy();
                   stopSelf();
                    // Returning here keeps the tick that stops the service from also sending a
                    // beat.
                    return;
               }

                if (GMeetingManager.getInstance().mRoomID > 0 &&!TextUtils.isEmpty(GMeetingManager.getInstance().mGroupId)) {
                    // incrementAndGet both counts the tick and picks beat ticks. From 1, the first
                    // in-room tick gives 2 and beats, the next gives 3 and skips, and 4 beats
                    // again.
                    if (atomicInteger.incrementAndGet() % BEAT_DELAY == 0) {
                        params.setRoomId(GMeetingManager.getInstance().mRoomID);
                        params.setGroupId(GMeetingManager.getInstance().mGroupId);
                        params.setsGroupId(GMeetingManager.getInstance().mSGroupId);
                        params.setGroupType(GMeetingManager.getInstance().mGroupType);
                        try {
                            GMVideoUserInfo caller = GMeetingManager.getInstance().getLoginUserInfo();
                            // An empty workType leaves userType at 0. A non-numeric value makes
                            // parseInt throw, and the catch then skips setCaller, so params keep
                            // whatever caller an earlier tick stored.
                            int userType = 0;
                            if (!TextUtils.isEmpty(caller.getWorkType())) {
                                userType = Integer.parseInt(caller.getWorkType());
                            }
                            caller.setUserType(userType);
                            params.setCaller(caller);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                       NetHelper.beat(params, new NetCallBack() {
                           @Override
                           public void onSuccess(String message, int code, Object data) {
                               GMLog.d("BeatVideoService 当前时间：" + System.currentTimeMillis()+"  发送"+BEAT_DELAY+"s心跳成功");
                           }

                           @Override
                           public void onFail(String message) {
                               GMLog.d("BeatVideoService 当前时间：" + System.currentTimeMillis()+"  发送"+BEAT_DELAY+"s心跳失败");
                               if (atomicInteger!=null) {
                                   // Undoes the increment of the failed beat. If this runs before
                                   // the next tick, a beat at 4 drops the count to 3, the next
                                   // tick brings it back to 4 and retries after one second. Failed
                                   // beats also do not move the count toward 45.
                                   atomicInteger.getAndDecrement();
                               }
                           }
                       });
                    }
                }
            }
        });
    }

    /**
     * Does nothing if a copy is already listed as running. On Android O and later it must use
     * startForegroundService, which onCreate answers with startForeground.
     */
    public static void start(Context context) {
        if (isServiceRunning(context, BeatVideoService.class)) {
            return;
        }
        Intent intent = new Intent(context, BeatVideoService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Compares each running service's class name with serviceClass. A null or empty list returns
     * false.
     */
    public static boolean isServiceRunning(Context mContext, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList != null && serviceList.size() != 0)) {
            return false;
        }

        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            if (serviceClass.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * stopService leads to onDestroy, which cancels the timer.
     */
    public static void stop(Context context) {
        context.stopService(new Intent(context, BeatVideoService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it; start
        // must be called again.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        GMLog.d("BeatVideoService onDestroy \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        // With the counter set to null, a tick or onFail callback that is still pending finds null
        // and does nothing.
        atomicInteger =null;
        if (timerUtil!=null){
            timerUtil.cancel();
            timerUtil=null;
        }

        // Clears the starter and notice flag, so a later onCreate shows no call notification until
        // mStarter is set again.
        GMeetingManager.getInstance().mStarter =null;
        GMeetingManager.getInstance().isShowNotice = false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Stops the heartbeat when the user removes the app's task.
        stopSelf();
    }
    /**
     * On Android O and later it first creates a high-importance channel, because
     * NotificationCompat posts to the channel id. The vibration pattern waits 0 ms, vibrates 1000
     * ms, pauses 500 ms and vibrates 1000 ms again.
     */
    private Notification createForegroundNotification() {

        final String CHANNEL_ID = "notification_channel_id_01";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_NAME = "TRTC Foreground Service Notification";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //创建通道
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Channel description");
            //创建震动规则
            long[] VibrationPattern = new long[]{0, 1000, 500, 1000};
            notificationChannel.setVibrationPattern(VibrationPattern);
            //启用震动
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        return builder.build();
    }

}
