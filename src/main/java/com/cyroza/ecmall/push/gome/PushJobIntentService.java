/*
 * Keeps one long-lived push connection open from a JobIntentService and turns the payloads it
 * receives into broadcasts or status-bar notifications. actionStart and actionStop enqueue work,
 * and onHandleWork sends START and RECONNECT to madeThreadToStart, which checks the network and
 * submits handleStart to the executor, where ImClient builds a MINA connector, connects and sends
 * a login. The connection reports back through myHandler with integer codes: a login success
 * resets the backoff and cancels the reconnect alarm, while failures and timeouts schedule an
 * alarm that delivers RECONNECT again. Received push messages go through parseBody to broadcasts
 * or to showNotify, which can wait for a picture download on the executor. The login flag,
 * reconnect interval and notification counter are instance state shared by the handler, the
 * connectivity receiver and the worker threads.
 */
package com.cyroza.ecmall.push.gome;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.cyroza.ecmall.push.R;
import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.bean.SkipParameters;
import com.cyroza.ecmall.push.dao.PushHistoryDao;
import com.cyroza.ecmall.push.utils.AppMetaData;
import com.cyroza.ecmall.push.utils.EasySp;
import com.cyroza.ecmall.push.utils.LogUtils;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.cyroza.mobile.frame.gutils.AppUtils;

import gome.im.client.ImClient;
import gome.im.client.coder.GomeMsgPBCoder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;

/**
 * 长连
 */
public class PushJobIntentService extends JobIntentService {
    private static final String TAG = "PushJobIntentService";
    /**
     * Prefix for the four action strings. Those are static finals computed when the class
     * initialises, so reassigning this field later would not change them.
     */
    private static String PUSH_CLIENT_ID = "GOME";
    /**
     * enqueueWork requires every call for this service class to use the same job id, so both
     * actionStart and actionStop pass this value.
     */
    private static final int PUSH_JOB_ID = 11;
    /**
     * Upper bound of the reconnect backoff, 1,200,000 ms. scheduleReconnect wraps back to
     * MIN_INTERVAL once the interval goes above it.
     */
    public static final int MAX_INTERVAL = 20 * 60 * 1000;//断网重连重连最大时间间隔
    /**
     * Starting reconnect delay, and also the step added after each scheduled alarm. The delays run
     * 50 s, 100 s, 150 s and so on up to 20 min, then start again at 50 s.
     */
    public static final int MIN_INTERVAL = 50 * 1000;//断网重连重连最小时间间隔
    private static final String ACTION_START = PUSH_CLIENT_ID + ".START";
    private static final String ACTION_STOP = PUSH_CLIENT_ID + ".STOP";
    private static final String ACTION_CHANGEKEEPLIVETIME = PUSH_CLIENT_ID + ".CHANGEKEEPLIVETIME";
    private static final String ACTION_RECONNECT = PUSH_CLIENT_ID + ".RECONNECT";
    private static final String CHANNEL = "gomePush";
    private static final String CHANNELNAME = "GOME";
    /**
     * These codes are the what values that myHandler switches on. handleStart hands myHandler to
     * JobMessageHandler, which reports connection events with them.
     */
    public static final int LOGIN_SUCCESS = 4;
    public static final int LOGIN_FAIL = 5;
    public static final int GET_OFF_LINE_MESSAGE = 6;
    public static final int GET_IMMEDIATELY_MESSAGE = 7;
    public static final int GET_EXCEPTION = 8;
    public static final int NET_STOP = 1;//网络中断了
    public static final int NET_TIMEOUT = 2;//网络中连接超时
    public static final int SEND_MESSAGE = 3;//发送消息

    /**
     * CONN_TIME_OUT, CHECK_CONN_TIME_OUT and HEART_REPART go unchanged to ImClient.initConnector.
     * How they are interpreted is decided there.
     */
    private static final int CHECK_CONN_TIME_OUT = 5000;
    private static final int CONN_TIME_OUT = 5000;//连接超时
    /**
     * Port used by handleStart for every connect, whether the host is the debug or the release
     * one.
     */
    private static final int SERVER_PORT = 5222;//连接端口
    /**
     * Only the first eight characters are used, as the ImClient app key. A value shorter than
     * eight characters would make substring throw inside handleStart.
     */
    private static final String URL_PUSH_KEY = "YOUR_PUSH_KEY_HERE";//推送密码
    private static final int HEART_REPART = 300;//心跳
    /**
     * Created in onCreate. It runs both connection attempts and picture downloads, so a slow
     * download can delay a reconnect and the reverse.
     */
    private ExecutorService mExecutor;

    /**
     * Serves as both the notification id and the PendingIntent request code. It goes up after each
     * notification so that later ones neither replace earlier ones nor overwrite their
     * PendingIntent extras. It starts at 0 in every new instance.
     */
    private int mNotificationNB = 0;
    /**
     * Filled in onCreate from Push.getClientId and sent with both login and logout. When it is
     * empty, loginOut sends nothing.
     */
    private String mUserToken = "";
    private String mServerName = "server";
    private ImClient mImClient;
    private NioSocketConnector mNsc;
    private ConnectFuture mCf;
    /**
     * Set only by myHandler's login and error cases. While true, madeThreadToStart and the
     * connectivity receiver do not open another connection.
     */
    private boolean mIsLoginSuccess = false;//人为控制登录是否成功
    private PushHistoryDao mPushHistoryDao;
    /**
     * The delay the next scheduleReconnect call will use. It grows with each call and goes back to
     * MIN_INTERVAL after a successful login.
     */
    private long mInterval = MIN_INTERVAL;

    /**
     * Bound to the looper of the thread that constructs the service, so all connection events are
     * handled one at a time on that thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    mIsLoginSuccess = true;
                    LogUtils.logDebug(TAG, "登陆成功了");
                    // Resetting the backoff here means the first failure after a good login waits
                    // 50 s again rather than continuing from the earlier delay.
                    mInterval = MIN_INTERVAL;
                    cancelReconnect();
                    break;
                case LOGIN_FAIL:
                    LogUtils.logDebug(TAG, "登陆失败了");
                    mIsLoginSuccess = false;
                    scheduleReconnect();
                    break;
                case GET_OFF_LINE_MESSAGE:
                    LogUtils.logDebug(TAG, "收到离线消息");
                    // msg.obj must hold a list of PushMsg. Any other type fails this unchecked
                    // cast when receiveMessages reads the elements.
                    List<GomeMsgPBCoder.GomeMsg.PushMsg> offlineMsgList = (List<GomeMsgPBCoder.GomeMsg.PushMsg>) msg.obj;
                    receiveMessages(true, offlineMsgList);
                    break;
                case GET_IMMEDIATELY_MESSAGE:
                    LogUtils.logDebug(TAG, "收到即时消息");
                    List<GomeMsgPBCoder.GomeMsg.PushMsg> immediateMsgList = (List<GomeMsgPBCoder.GomeMsg.PushMsg>) msg.obj;
                    receiveMessages(false, immediateMsgList);
                    break;
                case GET_EXCEPTION:
                    mIsLoginSuccess = false;
                    //网络连接出现异常
                    actionStart(PushJobIntentService.this);
                    break;
                case NET_STOP:
                    // A closed session clears login. Without network the connectivity receiver
                    // restarts, otherwise a reconnect alarm is scheduled.
                    mIsLoginSuccess = false;
                    if (!networkState()) {
                        registerMyReceiver();
                        LogUtils.logDebug(TAG, "断网了");
                    } else {
                        scheduleReconnect();
                        LogUtils.logDebug(TAG, "实际有网");
                    }
                    break;
                case NET_TIMEOUT:
                    // A timeout skips the network check that NET_STOP does and always schedules
                    // the reconnect alarm.
                    mIsLoginSuccess = false;
                    scheduleReconnect();
                    LogUtils.logDebug(TAG, "超时了");
                    break;
                case SEND_MESSAGE:
                    GomeMsgPBCoder.GomeMsg sendMsg = (GomeMsgPBCoder.GomeMsg) msg.obj;
                    // sendMessages only logs the outgoing message. Nothing is written to the
                    // connection from here.
                    sendMessages(sendMsg);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Logs an outgoing protocol message by its type. Only LOGIN, PUSH_MSG and HEARTBEAT_REPLY
     * produce a log line, and other types are ignored.
     */
    public void sendMessages(GomeMsgPBCoder.GomeMsg sendMsg) {
        if (sendMsg.getType().equals(GomeMsgPBCoder.GomeMsg.MsgType.LOGIN)) {
            LogUtils.logDebug(TAG, "发送登陆消息" + sendMsg.toString());
        } else if (sendMsg.getType().equals(GomeMsgPBCoder.GomeMsg.MsgType.PUSH_MSG)) {
            LogUtils.logDebug(TAG, "发送推送消息" + sendMsg.toString());
        } else if (sendMsg.getType().equals(GomeMsgPBCoder.GomeMsg.MsgType.HEARTBEAT_REPLY)) {
            LogUtils.logDebug(TAG, "发送心跳消息" + sendMsg.toString());
        }
    }

    /**
     * Passes each message's content string to parseBody in list order. The list must not be null,
     * because size() is called on it first.
     */
    public void receiveMessages(boolean isOfflineMsg, List<GomeMsgPBCoder.GomeMsg.PushMsg> recPushMsg) {
        LogUtils.logDebug(TAG, (isOfflineMsg ? ("离线消息数量:") : ("即时消息数量:")) + recPushMsg.size());
        for (int i = 0; i < recPushMsg.size(); i++) {
            parseBody(isOfflineMsg, recPushMsg.get(i).getContent());
        }
    }

    @Override
    public void onCreate() {
        LogUtils.logDebug(TAG, "onCreate--");
        super.onCreate();
        // The client id is read once per service instance, so a changed id takes effect only in a
        // new instance.
        mUserToken = Push.getClientId(PushJobIntentService.this);
        mPushHistoryDao = new PushHistoryDao(PushJobIntentService.this);
        // These two threads are shared by connection attempts and image downloads. Each work batch
        // makes a new instance and pool, and the connection still hands this one downloads after
        // onDestroy, so idle threads end instead of the pool being shut down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // With core-thread timeout on, both threads end after 60 s of idleness. The
        // LinkedBlockingQueue is unbounded, so submit never rejects and extra tasks wait for a
        // free thread.
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
    }

    /**
     * Reacts to connectivity broadcasts while it is registered. Each broadcast that finds the
     * network up and no login starts a connection attempt. Exceptions are printed and otherwise
     * ignored.
     */
    private class NetworkConnectionIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (networkState()) {
                    if (!mIsLoginSuccess) {
                        LogUtils.logDebug(TAG, "网络状态变为可用" + mIsLoginSuccess);
                        madeThreadToStart();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册网络监听
     */
    private void registerMyReceiver() {
        // The null check keeps the receiver from being registered twice. disconnectFromBroker sets
        // the field back to null, which allows a new registration later.
        if (mNetConnReceiver == null) {
            LogUtils.logDebug(TAG, "注册网络监听");
            mNetConnReceiver = new NetworkConnectionIntentReceiver();
            registerReceiver(mNetConnReceiver, new IntentFilter(
                    android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private NetworkConnectionIntentReceiver mNetConnReceiver;

    /**
     * 判断网络是否可用
     *
     * @return true：可用
     */
    private boolean networkState() {
        // Returns true only when an active network exists that is both available and connected. A
        // missing active network, or any exception, gives false.
        try {
            ConnectivityManager cm_temp;
            cm_temp = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm_temp.getActiveNetworkInfo() == null) {
                return false;
            } else if (cm_temp == null
                    || !cm_temp.getActiveNetworkInfo().isAvailable()
                    || !cm_temp.getActiveNetworkInfo().isConnected()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Enqueues a START work item. Any exception from enqueueWork is logged and not passed to the
     * caller.
     */
    public static void actionStart(Context ctx) {
        LogUtils.logDebug(TAG, "开启服务了");
        try {
            Intent i = new Intent();
            i.setAction(ACTION_START);
            JobIntentService.enqueueWork(ctx, PushJobIntentService.class, PUSH_JOB_ID, i);
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "开启服务了异常了");
        }
    }

    /**
     * Enqueues a STOP work item. onHandleWork then releases the receiver and alarm, logs out and
     * stops the service.
     */
    public static void actionStop(Context ctx) {
        try {
            LogUtils.logDebug(TAG, "关闭服务了");
            Intent i = new Intent();
            i.setAction(ACTION_STOP);
            JobIntentService.enqueueWork(ctx, PushJobIntentService.class, PUSH_JOB_ID, i);
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "关闭服务了异常了");
        }
    }

    /**
     * Has three outcomes. With the network up and no login, handleStart is submitted to the
     * executor. With the network up and a login already done, nothing happens. With no network,
     * the connectivity receiver is registered so that a later broadcast can retry.
     */
    private void madeThreadToStart() {
        if (networkState()) {//true表示网络可用
            if (!mIsLoginSuccess && mExecutor != null) {
                //网络可用并且服务没有开启
                LogUtils.logDebug(TAG, "网络可用并且isLoginSuccess为false");
                mExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        handleStart();
                    }
                });
            } else {
                LogUtils.logDebug(TAG, "网络可用但是isLoginSuccess为true" + mExecutor);
            }
        } else {
            LogUtils.logDebug(TAG, "网络不可用");
            registerMyReceiver();
        }
    }

    /**
     * Synchronized on the instance, so starts submitted by the receiver or by work items run one
     * after another on the two pool threads. Each one replaces the client and connector with new
     * ones.
     */
    synchronized void handleStart() {
        LogUtils.logDebug(TAG, "开始创建连接");
        String appKey = URL_PUSH_KEY.substring(0, 8);
        mImClient = new ImClient(appKey);
        // Disposing the previous connector first releases its sessions, so that repeated starts do
        // not leave old connections open alongside the new one.
        if (mNsc != null) {
            mNsc.dispose();
        }
        mNsc = mImClient
                .initConnector(new JobMessageHandler(mUserToken, mServerName, myHandler), CONN_TIME_OUT,
                        CHECK_CONN_TIME_OUT, HEART_REPART);
        String releaseIp = AppMetaData.getMetaString(this, "gpush_gome_release_url");
        // The "Debug" preference chooses the host. When it is true, only the debug meta-data URL
        // is used, so an empty debug URL blocks connecting even when a release URL is set.
        boolean debug = EasySp.getInstance(this).getBoolean("Debug", false);
        String ip = AppMetaData.getMetaString(this, "gpush_gome_debug_url");
        if (!debug) {
            ip = releaseIp;
        }
        if (!TextUtils.isEmpty(ip)) {
            // The login on the next lines goes out on the future returned here, right after the
            // connect call.
            mCf = mImClient.connect(mNsc, ip, SERVER_PORT, 5000);

            String version = AppUtils.getVersion(PushJobIntentService.this);
            LogUtils.logDebug(TAG, "开始登陆" + version + "----" + ip + "-----" + debug);
            mImClient.sendLogin(mCf, mUserToken, mServerName, version);
        } else {
            // An empty host schedules no reconnect and registers no receiver, so nothing retries
            // until new START or RECONNECT work arrives.
            LogUtils.logError(TAG, "登陆不能执行登陆地址为空-----" + debug);
        }
    }

    /**
     * Schedules a wall-clock wake-up alarm that delivers RECONNECT to this service. The
     * PendingIntent always has request code 0 and the same action and class, so a new alarm
     * replaces any pending one. cancelReconnect rebuilds the same PendingIntent to remove it.
     */
    public void scheduleReconnect() {
        //注册重连闹钟
        LogUtils.logDebug(TAG, "注册重连闹钟" + mInterval);
        // Wrap-around example: after the 24th call the interval becomes 1,250,000 ms, so the next
        // call resets it to 50,000 before scheduling.
        if (mInterval > MAX_INTERVAL) {
            mInterval = MIN_INTERVAL;
        }
        long triggerTime = System.currentTimeMillis() + mInterval;
        Intent i = new Intent();
        i.setClass(PushJobIntentService.this, PushJobIntentService.class);
        i.setAction(ACTION_RECONNECT);
        PendingIntent intent = PendingIntent.getService(PushJobIntentService.this, 0, i, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        //进行闹铃注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, set() may deliver late in batches, so setExact is used to fire at
            // the computed time.
            am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, intent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, triggerTime, intent);
        }
        // The interval grows after it is used, so the first alarm after a reset fires at
        // MIN_INTERVAL.
        mInterval += MIN_INTERVAL;
    }

    public void cancelReconnect() {
        //取消闹铃，同时取消重连
        Intent i = new Intent();
        i.setClass(PushJobIntentService.this, PushJobIntentService.class);
        i.setAction(ACTION_RECONNECT);
        // This must match scheduleReconnect's PendingIntent in class, action and request code. If
        // it does not, cancel does not find the alarm.
        PendingIntent pi = PendingIntent.getService(PushJobIntentService.this, 0, i, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pi);
        LogUtils.logDebug(TAG, "取消重连闹钟" + mInterval);
    }

    /**
     * Handles one pushed JSON payload. When pushType is "11" or "12", a pushonsite broadcast goes
     * out: an online message stops there, while an offline one also carries the badge and
     * continues. After that, a payload without skip parameters or a message id is broadcast as a
     * transparent message, and one with a message id becomes a notification unless history already
     * holds that id. Parse errors are printed and dropped.
     */
    private void parseBody(boolean offLineMsg, String jSONString) {
        LogUtils.logDebug(TAG, "打印" + jSONString);
        try {
            JSONObject msg = new JSONObject(jSONString);
            String pushType = msg.optString("pushType");
            if ("11".equals(pushType) || "12".equals(pushType)) {
                if (!offLineMsg) {
                    //站点推送
                    Intent intent = new Intent();
                    intent.setAction("com.cyroza.intent.action.pushonsite");
                    intent.putExtra("ransparent_platform", PushPlatform.Platform_Gome);
                    intent.putExtra("pushType", pushType);
                    // setPackage limits delivery to receivers in this app's own package.
                    intent.setPackage(this.getPackageName());
                    intent.putExtra("ransparent_msg", jSONString);
                    sendBroadcast(intent);
                    return;
                } else {
                    // optString returns an empty string when there is no badge, so the broadcast
                    // always carries a badge extra.
                    String badge = msg.optString("badge");
                    //发送badge
                    Intent intent = new Intent();
                    intent.setAction("com.cyroza.intent.action.pushonsite");
                    intent.putExtra("ransparent_platform", PushPlatform.Platform_Gome);
                    intent.putExtra("pushType", pushType);
                    intent.putExtra("badge", badge);
                    intent.setPackage(this.getPackageName());
                    intent.putExtra("ransparent_msg", jSONString);
                    sendBroadcast(intent);
                }
            }
            SkipParameters sp = Push.parseSkipParameters(msg);
            if (sp == null || TextUtils.isEmpty(sp.getMessageId())) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.cyroza.intent.action.PUSH_TRANSPARENT");
                    intent.putExtra("ransparent_platform", PushPlatform.Platform_Gome);
                    intent.setPackage(this.getPackageName());
                    intent.putExtra("ransparent_msg", jSONString);
                    sendBroadcast(intent);
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, "透传广播发送失败");
                }
            } else {
                String messge_id = sp.getMessageId();
                if (mPushHistoryDao != null) {
                    // showNotify adds each shown message id to the history, so a message delivered
                    // again, whether offline or live, is not shown twice. With no DAO there is no
                    // duplicate check.
                    if (!(mPushHistoryDao.getPartPushHistory().contains(messge_id))) {
                        showNotification(msg.optString("title"), msg.optString("body"), msg.optString("sound"), sp);
                    }
                } else {
                    showNotification(msg.optString("title"), msg.optString("body"), msg.optString("sound"), sp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the notification text while the picture downloads on the executor. It is built on the
     * thread that calls showNotification, so showNotify runs back on that thread's looper. A null
     * bitmap still produces a plain notification.
     */
    public class HandlerBitmap extends Handler {

        String mTitle;
        String mBody;
        SkipParameters mSkipParams;
        String mSound;

        public HandlerBitmap(String title, String body, String sound, SkipParameters skipParams) {
            mTitle = title;
            mBody = body;
            mSkipParams = skipParams;
            mSound = sound;
        }

        @Override
        public void handleMessage(Message message) {
            if (message != null) {
                Bitmap b = (Bitmap) message.obj;
                if (b != null) {
                    showNotify(mTitle, mBody, mSound, mSkipParams, b);
                } else {
                    showNotify(mTitle, mBody, mSound, mSkipParams, b);
                }
            }
        }
    }

    /**
     * Blocking HTTP GET that decodes the response body into a Bitmap. Any failure, including a bad
     * URL or an unreadable image, returns null. It runs only from executor threads here, never on
     * the handler thread.
     */
    public static Bitmap getBitmap(String imgUrl) {
        Bitmap bitImg = null;
        try {
            URL url = new URL(imgUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream is = con.getInputStream();
            bitImg = BitmapFactory.decodeStream(is);
            is.close();
            LogUtils.logDebug(TAG, "下载图片完成");
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "下载图片异常");
            e.printStackTrace();
        }
        return bitImg;
    }

    /**
     * sp must be non-null, which parseBody ensures. When an image URL is present, the notification
     * is delayed until the download finishes or fails.
     */
    private void showNotification(String title, String body, String sound, SkipParameters sp) {
        if (!TextUtils.isEmpty(sp.getImg())) {
            //下载网络图片
            final HandlerBitmap handlerBitmap = new HandlerBitmap(title, body, sound, sp);
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getBitmap(sp.getImg());
                    Message msg = new Message();
                    msg.obj = bitmap;
                    handlerBitmap.sendMessage(msg);
                }
            });
        } else {
            showNotify(title, body, sound, sp, null);
        }
    }

    /**
     * Shows nothing when the target activity class cannot be resolved. Otherwise it posts under
     * the current counter, increments the counter, records the message id in history and reports
     * the arrival.
     */
    private void showNotify(String title, String msgBody, String sound, SkipParameters sp, Bitmap bitmap) {
        RemoteViews remoteViews = getRemoteViews(title, msgBody);
        Class cls = getCusClass();
        //cls为null不展示通知，显示通知得传窗口类名字
        if (cls == null) {
            LogUtils.logDebug(TAG, "目标类为null,不展示通知");
            return;
        }
        // The PendingIntent is built before the counter increments, so its request code equals the
        // notification id posted below.
        PendingIntent mPendingIntent = getCusIntent(cls, sp);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getNotification(remoteViews, mPendingIntent, manager, title, msgBody, sound, bitmap);
        //发送通知栏消息
        manager.notify(mNotificationNB, notification);
        //更改计数
        mNotificationNB++;
        // Writing the id here, after posting, is what lets parseBody filter out later duplicates.
        if (mPushHistoryDao != null) {
            mPushHistoryDao.addPushHistory(sp.getMessageId());
        }
        PushUtils.AsynFeedbackArrivedMessage(getBaseContext(), sp.getMessageId());
    }

    /**
     * Fills the custom layout with the current time, title, body and app icon. Example: at 14:05
     * the time shows "14:05" with 24-hour format and "02:05" otherwise, because the 12-hour
     * pattern has no AM/PM marker. A formatting error leaves the time field unset and the rest is
     * still filled.
     */
    private RemoteViews getRemoteViews(String title, String msgBody) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.gome_notification_layout);
        try {
            boolean strTimeFormat = android.text.format.DateFormat.is24HourFormat(PushJobIntentService.this);
            LogUtils.logError(TAG, "strTimeFormat" + strTimeFormat);
            SimpleDateFormat format;
            Locale locale;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N on, the display locale is used, which can differ from the default format
                // locale.
                locale = Locale.getDefault(Locale.Category.DISPLAY);
            } else {
                locale = Locale.getDefault();
            }
            if (strTimeFormat) {
                //24小时制
                format = new SimpleDateFormat("HH:mm", locale);
            } else {
                //12小时制
                format = new SimpleDateFormat("hh:mm", locale);
            }
            String boxSendTimeText = format.format(new Date(System.currentTimeMillis()));
            remoteViews.setTextViewText(R.id.tv_time, boxSendTimeText);
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "时间设置异常" + e.getLocalizedMessage());
        }
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_body, msgBody);
        //设置icon
        remoteViews.setImageViewResource(R.id.iv_icon, AppMetaData.getIcon(this));
        return remoteViews;
    }

    /**
     * Resolves the activity named in the app's push meta-data. Any failure, including a missing or
     * unknown class name, returns null, and that suppresses the notification.
     */
    private Class getCusClass() {
        Class cls;
        //自定义需要跳转的类
        try {
            cls = Class.forName(AppMetaData.getPushIntentClass(PushJobIntentService.this));
        } catch (Exception e) {
            cls = null;
            LogUtils.logDebug(TAG, "自定义跳转class获取失败" + e.getLocalizedMessage());
        }
        return cls;
    }

    /**
     * The target activity receives the message id, the scheme URL and, when present, cmpid.
     * FLAG_UPDATE_CURRENT with a request code unique to each notification keeps these extras
     * separate for each notification.
     */
    private PendingIntent getCusIntent(Class cls, SkipParameters sp) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("MESSAGE_ID", sp.getMessageId());//点档通知后msgvid
        intent.putExtra("PUSH_SCHEME_URL", sp.getSchemeUrl());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除以上activity，将目标activity置前
        if (!TextUtils.isEmpty(sp.getCmpid())) {
            intent.putExtra("cmpid", sp.getCmpid());
        }
        //使用通知id来定义唯一标识pendingintent
        return PendingIntent.getActivity(this, mNotificationNB, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds the notification in one of two ways. Before O, it uses NotificationCompat with the
     * custom content view, an optional enlarged picture from Jelly Bean on, and a raw-resource or
     * default sound. From O on, it uses a channel built per package, with the sound set on the
     * channel. The channel is created here, before showNotify posts.
     */
    private Notification getNotification(RemoteViews remoteViews, PendingIntent mPendingIntent, NotificationManager manager, String title, String msgBody, String sound, Bitmap bitmap) {
        Notification notification;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //26版本以下
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            //适配底部展开，只适配图片，做为支持所以判定16版本
            if (bitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Scales the picture to the screen width. Example: a 540-pixel-wide image on a
                // 1080-pixel screen gets a factor of 2.0 and comes out 1080 wide, with its height
                // doubled too.
                float scalePic = getScaleValue(bitmap.getWidth());
                bitmap = scale(bitmap, scalePic);
                LogUtils.logDebug(TAG, "-----" + bitmap.getWidth() + "    " + bitmap.getHeight());
                mBuilder.setStyle(new NotificationCompat.BigPictureStyle().setBigContentTitle(title).setSummaryText(msgBody));
                remoteViews.setImageViewBitmap(R.id.img_body, bitmap);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(AppMetaData.getSmallIconTransparent(this));
            } else {
                mBuilder.setSmallIcon(AppMetaData.getSmallIcon(this));
            }
            mBuilder
                    .setContent(remoteViews)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(mPendingIntent);
            if (!TextUtils.isEmpty(sound)) {
                //防止sound没有后缀
                if (sound.indexOf(".") != -1) {
                    sound = sound.substring(0, sound.indexOf("."));
                }
                Uri soundUri =
                        Uri.parse("android.resource://" + this.getPackageName()
                                + "/raw/" + sound);
                mBuilder.setSound(soundUri);
            } else {
                // With no sound name, the system default sound is used instead of a raw resource.
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
            notification = mBuilder.build();
            //适配底部展开，只适配图片，做为支持所以判定16版本
            if (bitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Set after build(), so the custom layout with the picture becomes the expanded
                // view and replaces what BigPictureStyle produced.
                notification.bigContentView = remoteViews;
            }
            LogUtils.logDebug(TAG, "低版本通知");
        } else {
            //26版本及以上
            Notification.Builder mBuilder = new Notification.Builder(this, getPushChannel());
            if (bitmap != null) {
                float scalePic = getScaleValue(bitmap.getWidth());
                bitmap = scale(bitmap, scalePic);
                LogUtils.logDebug(TAG, "-----" + bitmap.getWidth() + "    " + bitmap.getHeight());
                mBuilder.setStyle(new Notification.BigPictureStyle().setBigContentTitle(title)
                        .setSummaryText(msgBody).bigPicture(bitmap));
                remoteViews.setImageViewBitmap(R.id.img_body, bitmap);
            }
            mBuilder.setSmallIcon(AppMetaData.getSmallIconTransparent(this));
            mBuilder
                    .setCustomContentView(remoteViews)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(mPendingIntent);
            if (bitmap != null) {
                // The custom layout is used as the expanded view only when a picture was set into
                // it.
                mBuilder.setCustomBigContentView(remoteViews);
            }
            notification = mBuilder.build();
            NotificationChannel channel = new NotificationChannel(getPushChannel(), CHANNELNAME, NotificationManager.IMPORTANCE_DEFAULT);
            if (!TextUtils.isEmpty(sound)) {
                //防止sound没有后缀
                if (sound.indexOf(".") != -1) {
                    sound = sound.substring(0, sound.indexOf("."));
                }
                Uri soundUri =
                        Uri.parse("android.resource://"
                                + this.getPackageName()
                                + "/raw/"
                                + sound);
                channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            manager.createNotificationChannel(channel);
            LogUtils.logDebug(TAG, "高版本通知");
        }
        return notification;
    }

    /**
     * A constant prefix plus the package name, so each app using this code gets its own channel
     * id.
     */
    private String getPushChannel() {
        return CHANNEL + getPackageName();
    }

    /**
     * Unregisters the connectivity receiver and cancels the reconnect alarm, logging any failure
     * from either step. It does not close the ImClient connection or the executor.
     */
    private void disconnectFromBroker() {
        try {
            //断开网络监听
            if (mNetConnReceiver != null) {
                try {
                    unregisterReceiver(mNetConnReceiver);
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, "反注册网络监听异常");
                }
                // Cleared even when unregistering fails, so registerMyReceiver can register a
                // fresh receiver later.
                mNetConnReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //取消重连闹钟
            cancelReconnect();
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "取消重连异常");
        }
    }

    /**
     * Sends a logout only when a client, a connect future and a non-empty token exist. Exceptions
     * from sending are logged only.
     */
    private void loginOut() {
        //网络不通或服务器推送登录失败不需要登出
        if (mImClient != null && mCf != null && !TextUtils.isEmpty(mUserToken)) {
            LogUtils.logDebug(TAG, "开始登出");
            try {
                mImClient.sendLogout(mCf, mUserToken, mServerName);
                LogUtils.logDebug(TAG, "登出成功");
            } catch (Exception e) {
                LogUtils.logDebug(TAG, "登出异常");
            }
        } else {
            LogUtils.logDebug(TAG, "不需要登出" + mImClient + "--" + mCf + "--" + mUserToken);
        }

    }

    /**
     * Called when the service instance ends. It releases the receiver and the alarm, but the
     * connection and the executor threads are left as they are.
     */
    @Override
    public void onDestroy() {
        disconnectFromBroker();
        super.onDestroy();
    }

    /**
     * Runs on JobIntentService's worker thread for each queued intent. STOP first releases the
     * receiver and alarm, then logs out, then stops the service. START, RECONNECT and a null
     * intent all take the same start path. Any other action does nothing.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LogUtils.logDebug(TAG, "onstart--");
        if (intent != null) {
            if (ACTION_STOP.equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "停止服务---连接");
                disconnectFromBroker();
                loginOut();
                stopSelf();
            } else if (ACTION_START.equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "开启服务了---连接");
                madeThreadToStart();
            } else if (ACTION_RECONNECT.equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "开启服务了---重新连接");
                madeThreadToStart();
            }
        } else {
            LogUtils.logDebug(TAG, "开启服务了---intent为null");
            madeThreadToStart();
        }
    }

    //计算伸缩率
    private float getScaleValue(int width) {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Screen width divided by bitmap width. A bitmap wider than the screen gives a factor
        // below 1, so it shrinks. A zero width would give an infinite factor.
        float scaleValue = 1.0f * screenWidth / width;
        return scaleValue;
    }

    //Matrix伸缩图片图片
    private Bitmap scale(Bitmap source, float scaleFactor) {
        // Scales uniformly on both axes, with filtering on for smoother results. The result is a
        // new Bitmap, and the source is left unchanged.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(), matrix, true);
        return bitmap;
    }

}
