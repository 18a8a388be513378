/*
 * Keeps a long-lived socket session to a push server and turns the pushes it receives into
 * broadcasts or system notifications. Start, stop and reconnect requests all arrive as service
 * intents; connecting runs on a two-thread executor through ImClient, whose MessageHandler reports
 * session events back to myHandler on the main thread. myHandler tracks the logged-in flag and, on
 * loss or failure, either waits for a connectivity broadcast or arms an AlarmManager reconnect
 * with a growing delay. Each received payload is parsed in parseBody, checked against
 * PushHistoryDao for duplicates, and shown through showNotify, with an optional image downloaded
 * first on the executor.
 */
package com.cyroza.ecmall.push.gome;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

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
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;
import gome.im.client.coder.GomeMsgPBCoder.GomeMsg.MsgType;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;

public class PushService extends Service {
    /**
     * Not final, but the four ACTION_ strings below are concatenated from it at class
     * initialization, so assigning it later does not change the actions the service matches.
     */
    public static String PUSH_CLIENT_ID = "GOME";
    public static final String CHANNEL = "gomePush";
    public static final String CHANNELNAME = "GOME";
    /**
     * Replaced with a new instance on every handleStart; loginOut uses it together with mCf.
     */
    private ImClient mImClient;
    /**
     * Future of the latest connect; login and logout are both sent through it.
     */
    private ConnectFuture mCf;
    /**
     * Connector of the current session, kept so the next handleStart can dispose it before
     * connecting again.
     */
    private NioSocketConnector mConnector;
    /**
     * Used as the notification id and as the PendingIntent request code, then incremented, so
     * successive notifications neither replace each other nor share a content intent.
     */
    private int mNotificationNB = 0;
    private NetworkConnectionIntentReceiver mNetConnReceiver;
    private String mUserToken = "";
    /**
     * Passed unchanged with the token in login and logout messages.
     */
    private String mServerName = "server";
    /**
     * Written only on the main thread by myHandler; madeThreadToStart and the network receiver
     * read it to avoid starting a second login while one session is up.
     */
    private boolean mIsLoginSuccess = false;

    /**
     * handleStart uses its first eight characters as the ImClient key, so it must be at least
     * eight characters long.
     */
    public static final String URL_PUSH_KEY = "YOUR_URL_PUSH_KEY";

    private PushHistoryDao mPushHistoryDao;
    /**
     * The port used for every connect in handleStart.
     */
    private static final int SERVER_PORT = 5222;

    //连接超时时间  socket超时时间
    private static final int CONN_TIME_OUT = 5000;
    /**
     * Passed with CONN_TIME_OUT and HEART_REPART to ImClient.initConnector; their units are
     * defined by that library.
     */
    private static final int CHECK_CONN_TIME_OUT = 5000;
    //心跳间隔时间
    private static final int HEART_REPART = 300;


    /**
     * Codes that MessageHandler posts to myHandler; msg.obj carries a GomeMsg for SEND_MESSAGE and
     * a List of PushMsg for the two message kinds.
     */
    public static final int NET_STOP = 1;//网络关闭
    public static final int NET_TIMEOUT = 2;//超时

    public static final int SEND_MESSAGE = 3;//发送消息
    public static final int LOGIN_SUCCESS = 4;//登陆成功
    public static final int LOGIN_FAIL = 5;//登陆失败
    public static final int GET_OFF_LINE_MESSAGE = 6;//离线消息
    public static final int GET_IMMEDIATELY_MESSAGE = 7;//即时消息
    public static final int GET_EXCEPTION = 8;//消息异常

    /**
     * Two fixed threads shared by connection attempts and notification image downloads, so a slow
     * download can delay a connect.
     */
    private ExecutorService mExecutor;

    public static final String TAG="PushService";

    /**
     * Actions handled in onStartCommand; the keep-alive action is sent by
     * actionChangeKeepAliveTime but matches no branch there.
     */
    private static final String ACTION_START = PUSH_CLIENT_ID + ".START";

    private static final String ACTION_STOP = PUSH_CLIENT_ID + ".STOP";

    private static final String ACTION_CHANGEKEEPLIVETIME = PUSH_CLIENT_ID + ".CHANGEKEEPLIVETIME";

    private static final String ACTION_RECONNECT = PUSH_CLIENT_ID + ".RECONNECT";

    /**
     * Milliseconds, since scheduleReconnect adds them to System.currentTimeMillis: 50 seconds and
     * 20 minutes.
     */
    public static final int MIN_INTERVAL = 50 * 1000;

    public static final int MAX_INTERVAL = 20 * 60 * 1000;

    /**
     * Delay for the next reconnect alarm; it grows by MIN_INTERVAL per scheduled alarm and goes
     * back to MIN_INTERVAL after a successful login.
     */
    private long mInterval = MIN_INTERVAL;

    /**
     * Created during service construction, so it is bound to the main looper; every session event,
     * and with it all parsing and notification work, runs on the main thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NET_STOP:
                    // The logged-in flag is cleared whenever the session closes. Without network the
                    // receiver restarts the connection once connectivity returns, otherwise a
                    // reconnect alarm is scheduled.
                    mIsLoginSuccess = false;
                    if (!networkState()) {//网络断开时回调
                        registerMyReceiver();
                        LogUtils.logDebug(TAG,"断网了");
                    } else {
                        scheduleReconnect();
                        LogUtils.logDebug(TAG,"实际有网");
                    }
                    break;
                // Timeouts and login failures always go to the alarm path, without checking
                // connectivity.
                case NET_TIMEOUT:
                    mIsLoginSuccess = false;
                    scheduleReconnect();
                    LogUtils.logDebug(TAG,"超时了");
                    break;
                // Outgoing messages are only logged here by their type.
                case SEND_MESSAGE:
                    GomeMsg message = (GomeMsg) msg.obj;
                    sendMessages(message);
                    break;
                case LOGIN_SUCCESS:
                    mIsLoginSuccess = true;
                    LogUtils.logDebug(TAG,"登陆成功了");
                    // Resetting the backoff and cancelling any pending alarm stops a scheduled
                    // reconnect from tearing down the session that just logged in.
                    mInterval = MIN_INTERVAL;
                    cancelReconnect();
                    break;
                case LOGIN_FAIL:
                    LogUtils.logDebug(TAG,"登陆失败了");
                    mIsLoginSuccess = false;
                    scheduleReconnect();
                    break;
                case GET_OFF_LINE_MESSAGE:
                    LogUtils.logDebug(TAG,"收到离线消息");
                    // Offline and immediate batches share receiveMessages; the flag changes how
                    // parseBody treats pushType 11 and 12.
                    List<GomeMsg.PushMsg> offLineMessages = (List<GomeMsg.PushMsg>) msg.obj;
                    receiveMessages(true, offLineMessages);
                    break;
                case GET_IMMEDIATELY_MESSAGE:
                    LogUtils.logDebug(TAG,"收到即时消息");
                    List<GomeMsg.PushMsg> immediatelyMessages = (List<GomeMsg.PushMsg>) msg.obj;
                    receiveMessages(false, immediatelyMessages);
                    break;
                case GET_EXCEPTION://发生异常后重连
                    mIsLoginSuccess = false;
                    // Goes back through startService, so onStartCommand and madeThreadToStart
                    // apply the network check and the logged-in check again.
                    actionStart(PushService.this);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void sendMessages(GomeMsg message) {
        if (message.getType().equals(MsgType.LOGIN)) {
            LogUtils.logDebug(TAG,"发送登陆消息" + message.toString());
        } else if (message.getType().equals(MsgType.PUSH_MSG)) {
            LogUtils.logDebug(TAG,"发送推送消息" + message.toString());
        } else if (message.getType().equals(MsgType.HEARTBEAT_REPLY)) {
            LogUtils.logDebug(TAG,"发送心跳消息" + message.toString());
        }
    }

    /**
     * Each message's content is parsed on its own; a payload that fails in parseBody is caught
     * there and does not stop the rest of the batch.
     */
    public void receiveMessages(boolean isOfflineMessages, List<GomeMsg.PushMsg> messages) {
        LogUtils.logDebug(TAG,(isOfflineMessages ? "离线消息数量:" : "即时消息数量:") + messages.size());
        for (int i = 0; i < messages.size(); i++) {
            GomeMsg.PushMsg message = messages.get(i);
            parseBody(isOfflineMessages,message.getContent());
        }
    }

    /**
     * Holds the service only through a WeakReference, so the binder itself does not keep the
     * service reachable.
     */
    public class LocalBinder<S> extends Binder {
        private WeakReference<S> mService;

        public LocalBinder(S service) {
            mService = new WeakReference<>(service);
        }

        public S getService() {
            return mService.get();
        }

        public void close() {
            mService = null;
        }
    }

    /**
     * Returning null means clients cannot bind; all control goes through the started-service
     * intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtils.logDebug(TAG,"onCreate--");
        super.onCreate();
        // The token is read once per service instance and used for every later login and logout.
        mUserToken = Push.getClientId(this);
        mPushHistoryDao = new PushHistoryDao(this);
        mExecutor = Executors.newFixedThreadPool(2);
    }

    // 注册网络监听的广播
    private void registerMyReceiver() {
        // The null check keeps the receiver from being registered twice; disconnectFromBroker
        // clears the field so a later call can register again.
        if (mNetConnReceiver == null) {
            LogUtils.logDebug(TAG,"注册网络监听");
            mNetConnReceiver = new NetworkConnectionIntentReceiver();
            registerReceiver(mNetConnReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * 网络是否可用
     *
     * @return 为null时候时false
     */

    private boolean networkState() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Counts as online only when an active network exists and is both available and
            // connected; any exception from the system service counts as offline.
            if (info != null && info.isAvailable() && info.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The static helpers wrap startService and swallow its exceptions, so callers never learn
     * whether the request was delivered.
     */
    public static void actionStart(Context ctx) {
        LogUtils.logDebug(TAG,"开启服务了");
        try {
            Intent i = new Intent(ctx, PushService.class);
            i.setAction(ACTION_START);
            ctx.startService(i);
        } catch (Exception e) {
            LogUtils.logDebug(TAG,"开启服务了异常了");
        }
    }

    public static void actionChangeKeepAliveTime(Context ctx) {
        try {
            Intent i = new Intent(ctx, PushService.class);
            i.setAction(ACTION_CHANGEKEEPLIVETIME);
            ctx.startService(i);
        } catch (Exception e) {
        }
    }

    public static void actionStop(Context ctx) {
        try {
            LogUtils.logDebug(TAG,"关闭服务了");
            Intent i = new Intent(ctx, PushService.class);
            i.setAction(ACTION_STOP);
            ctx.startService(i);
        } catch (Exception e) {
            LogUtils.logDebug(TAG,"关闭服务了异常了");
        }
    }

    /**
     * Repeats the dispatch in onStartCommand; a stop request disconnects, logs out and stops the
     * service, while start, reconnect and a null intent all try to connect.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        LogUtils.logDebug(TAG,"onstart--");
        if (intent != null) {
            if (ACTION_STOP.equals(intent.getAction()) == true) {
                LogUtils.logDebug(TAG,"停止服务---连接");
                disconnectFromBroker();
                loginOut();
                stopSelf();
            } else if (ACTION_START.equals(intent.getAction()) == true) {
                LogUtils.logDebug(TAG,"开启服务了---连接");
                madeThreadToStart();
            } else if (ACTION_RECONNECT.equals(intent.getAction()) == true) {
                LogUtils.logDebug(TAG,"开启服务了---重新连接");
                madeThreadToStart();
            }
        } else {
            LogUtils.logDebug(TAG,"开启服务了---intent为null");
            madeThreadToStart();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logDebug(TAG,"onStartCommand--");
        if (intent != null) {
            if (ACTION_STOP.equals(intent.getAction()) == true) {
                LogUtils.logDebug(TAG,"停止服务---连接");
                disconnectFromBroker();
                loginOut();
                stopSelf();
            } else if (ACTION_START.equals(intent.getAction()) == true) {
                LogUtils.logDebug(TAG,"开启服务了---连接");
                madeThreadToStart();
            } else if (ACTION_RECONNECT.equals(intent.getAction()) == true) {
                LogUtils.logDebug(TAG,"开启服务了---重新连接");
                madeThreadToStart();
            }
        } else {
            LogUtils.logDebug(TAG,"开启服务了---intent为null");
            madeThreadToStart();
        }
        // START_STICKY lets the system recreate the service after it is killed and call this with
        // a null intent, which the else branch treats as a start.
        return START_STICKY;
    }

    /**
     * Needs network and no active login; offline it waits for the connectivity receiver instead of
     * retrying on a timer.
     */
    private void madeThreadToStart() {
        if (networkState()) {
            // The executor is shut down in onDestroy, so submitting to it after that would throw.
            if (!mIsLoginSuccess && mExecutor != null) {
                LogUtils.logDebug(TAG,"网络可用并且isLoginSuccess为false");
                mExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        handleStart();
                    }
                });
            } else {
                LogUtils.logDebug(TAG,"网络可用但是isLoginSuccess为true" + mExecutor);
            }
        } else {
            LogUtils.logDebug(TAG,"网络不可用");
            registerMyReceiver();
        }
    }

    /**
     * Synchronized so two queued starts on the two executor threads cannot build sessions at the
     * same time; each call builds a complete new client and connector.
     */
    synchronized void handleStart() {
        LogUtils.logDebug(TAG,"开始创建连接");
        String key = URL_PUSH_KEY.substring(0, 8);
        mImClient = new ImClient(key);
        NioSocketConnector nioSocketConnector =
                mImClient.initConnector(new MessageHandler(mUserToken, mServerName, myHandler),
                        CONN_TIME_OUT, CHECK_CONN_TIME_OUT, HEART_REPART);
        String debugUrl = AppMetaData.getMetaString(this, "gpush_gome_debug_url");
        String releaseUrl = AppMetaData.getMetaString(this, "gpush_gome_release_url");
        // The "Debug" flag in EasySp chooses between the two manifest metadata URLs.
        boolean isDebug=EasySp.getInstance(this).getBoolean("Debug",false);
        String urltoConnect = isDebug ? debugUrl : releaseUrl;
        // With no URL only an error is logged and no reconnect is scheduled, so the service stays
        // idle until the next start intent.
        if (!TextUtils.isEmpty(urltoConnect)) {
            // Before reconnecting, the receiver and alarm are cleared and a logout is sent over
            // the previous future, so the old session and its timers do not overlap the new one.
            disconnectFromBroker();
            loginOut();
            if (mConnector != null) {
                mConnector.dispose();
            }
            mConnector = nioSocketConnector;
            mCf = mImClient.connect(nioSocketConnector, urltoConnect, SERVER_PORT, CONN_TIME_OUT);
            String version = AppUtils.getVersion(this);
            LogUtils.logDebug(TAG,"开始登陆" + version + "----" + urltoConnect + "-----" + isDebug);
            // The login result is not returned here; it arrives later as LOGIN_SUCCESS or
            // LOGIN_FAIL through MessageHandler and myHandler.
            mImClient.sendLogin(mCf, mUserToken, mServerName, version);
        } else {
            LogUtils.logError(TAG,"登陆不能执行登陆地址为空-----" + isDebug);
        }
    }

    /**
     * Example: the first call fires after 50000 ms, then 100000, 150000, and so on; the 24th uses
     * 1200000 and leaves 1250000, which is over MAX_INTERVAL, so the next call starts again at
     * 50000.
     */
    public void scheduleReconnect() {
        LogUtils.logDebug(TAG,"注册重连闹钟" + mInterval);
        if (mInterval > MAX_INTERVAL) {
            mInterval = MIN_INTERVAL;
        }
        long now = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClass(this, PushService.class);
        intent.setAction(ACTION_RECONNECT);
        // The intent, request code and flags here match the ones in cancelReconnect, so both
        // resolve to the same PendingIntent and only one alarm is ever pending; arming again
        // replaces it.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device so the reconnect can run while it sleeps.
        alarmManager.set(AlarmManager.RTC_WAKEUP, now + mInterval, pendingIntent);
        mInterval = mInterval + MIN_INTERVAL;
    }

    /**
     * Has no effect on mInterval; only LOGIN_SUCCESS resets the backoff.
     */
    public void cancelReconnect() {
        Intent intent = new Intent();
        intent.setClass(this, PushService.class);
        intent.setAction(ACTION_RECONNECT);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        LogUtils.logDebug(TAG,"取消重连闹钟" + mInterval);
    }

    /**
     * 处理消息
     *
     * @param body
     */

    private void parseBody(boolean isOfflineMessages,String body) {
        LogUtils.logDebug(TAG,"打印"+body);
        try {
            // Any JSON or later failure is caught at the end, so a bad payload is dropped without
            // showing anything.
            JSONObject json = new JSONObject(body);
            String pushType = "";
            pushType = json.optString("pushType");
            // pushType 11 and 12 first go out as an in-app broadcast limited to this package; an
            // immediate message stops after that broadcast, while an offline one adds the badge
            // and falls through to the notification logic.
            if ("11".equals(pushType) || "12".equals(pushType)) {
                if(!isOfflineMessages){//即时消息
                    Intent intent = new Intent();
                    intent.setAction("com.cyroza.intent.action.pushonsite");
                    intent.putExtra("ransparent_platform", PushPlatform.Platform_Gome);
                    intent.putExtra("pushType", pushType);
                    intent.setPackage(getPackageName());
                    intent.putExtra("ransparent_msg", body);
                    sendBroadcast(intent);
                    return;
                }
                String badge = json.optString("badge");
                Intent intent = new Intent();
                intent.setAction("com.cyroza.intent.action.pushonsite");
                intent.putExtra("ransparent_platform", PushPlatform.Platform_Gome);
                intent.putExtra("pushType", pushType);
                intent.putExtra("badge", badge);
                intent.setPackage(getPackageName());
                intent.putExtra("ransparent_msg", body);
                sendBroadcast(intent);
            }
            // Payloads whose parsed parameters carry a message id become notifications; all others
            // are sent as a broadcast only.
            SkipParameters skipParams = Push.parseSkipParameters(json);
            if(skipParams!=null&&!TextUtils.isEmpty(skipParams.getMessageId())){
                String msgId=skipParams.getMessageId();
                if(mPushHistoryDao!=null){
                    // A message id already in the stored history is skipped, so a push delivered
                    // both offline and immediately is shown once; without the DAO every such
                    // message is shown.
                    if(!mPushHistoryDao.getPartPushHistory().contains(msgId)){//没有包含才进行通知展示
                        showNotification(json.optString("title"),json.optString("body"),json.optString("sound"),skipParams);
                    }
                }else{
                    showNotification(json.optString("title"),json.optString("body"),json.optString("sound"),skipParams);
                }
            }else{
                //发送透传广播--这条推送不展示通知
                try {
                    // The broadcast is limited to this package and carries the raw JSON body
                    // unchanged.
                    Intent intent = new Intent();
                    intent.setAction("com.cyroza.intent.action.PUSH_TRANSPARENT");
                    intent.putExtra("ransparent_platform", PushPlatform.Platform_Gome);
                    intent.setPackage(getPackageName());
                    intent.putExtra("ransparent_msg", body);
                    sendBroadcast(intent);
                }catch (Exception ee){
                    LogUtils.logDebug(TAG,"透传广播发送失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 下载图片
     *
     * @param url
     * @return
     */
    public static Bitmap getBitmap(String url) {
        // Blocking network download, so it runs on the executor; any failure, including a
        // non-image response, yields null.
        Bitmap bm = null;
        try {
            URL iconUrl = new URL(url);
            if(url != null && url.startsWith("https://")){
                HttpsURLConnection conn = (HttpsURLConnection) iconUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bm = BitmapFactory.decodeStream(is);
                is.close();
            }else {
                HttpURLConnection conn2 = (HttpURLConnection) iconUrl.openConnection();
                conn2.setDoInput(true);
                conn2.connect();
                InputStream is2 = conn2.getInputStream();
                bm = BitmapFactory.decodeStream(is2);
                is2.close();
            }
            LogUtils.logDebug(TAG,"下载图片完成");
        } catch (Exception e) {
            LogUtils.logDebug(TAG,"下载图片异常");
            e.printStackTrace();
        }
        return bm;
    }


    /**
     * Messages with an image are shown only after the download finishes; the handler is created
     * here on the main thread, so showNotify still runs on the main thread.
     */
    private void showNotification(final String title, final String body, final String sound, final SkipParameters skipParams){
        //表示有图片
        if(!TextUtils.isEmpty(skipParams.getImg())){
            final HandlerBitmap handlerBitmap=new HandlerBitmap(title,body,sound,skipParams);
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap=getBitmap(skipParams.getImg());
                    Message message=new Message();
                    message.obj=bitmap;
                    handlerBitmap.sendMessage(message);
                }
            });
        }else{
            showNotify(title,body,sound,skipParams,null);
        }
    }

    /**
     * The order matters: the notification is posted first, then its id is recorded for duplicate
     * checks, then arrival is reported through PushUtils.
     */
    private void showNotify(String title, String body, String sound,SkipParameters skipParams,Bitmap bitmap) {
        RemoteViews contentViews=getRemoteViews(title, body);
        Class cusClass=getCusClass();
        // Without a target class nothing is posted and the message id is not recorded, so the same
        // message can be shown by a later delivery.
        if(cusClass==null){
            LogUtils.logDebug(TAG,"目标类为null,不展示通知");
            return;
        }
        PendingIntent cusIntent=getCusIntent(cusClass,skipParams);
        NotificationManager manager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification=getNotification(contentViews,cusIntent,manager,title,body,sound,bitmap);
        // mNotificationNB is read here, and earlier in getCusIntent, before being incremented; for
        // example the third notification uses 2 for both its id and its request code.
        manager.notify(mNotificationNB, notification);
        mNotificationNB++;
        if (mPushHistoryDao != null) {
            mPushHistoryDao.addPushHistory(skipParams.getMessageId());
        }
        PushUtils.AsynFeedbackArrivedMessage(getBaseContext(), skipParams.getMessageId());
    }


    /**
     * Fills the custom layout with title, body, the app icon and the time of posting.
     */
    private RemoteViews getRemoteViews(String title,String body){
        RemoteViews contentViews = new RemoteViews(getPackageName(),R.layout.gome_notification_layout);
        try {
            boolean strTimeFormat = DateFormat.is24HourFormat(this);
            LogUtils.logError(TAG, "strTimeFormat" + strTimeFormat);
            SimpleDateFormat sdf = null;
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
            // The 24-hour setting picks "HH:mm"; otherwise "hh:mm" gives a 12-hour time with no AM
            // or PM marker.
            if (strTimeFormat) {
                sdf = new SimpleDateFormat("HH:mm", locale);
            } else {
                sdf = new SimpleDateFormat("hh:mm", locale);
            }
            String time = sdf.format(new Date(System.currentTimeMillis()));
            contentViews.setTextViewText(R.id.tv_time, time);
        } catch (Exception e) {
           LogUtils.logDebug(TAG,"时间设置异常"+e.getLocalizedMessage());
        }
        contentViews.setTextViewText(R.id.tv_title,title);
        contentViews.setTextViewText(R.id.tv_body,body);
        contentViews.setImageViewResource(R.id.iv_icon,AppMetaData.getIcon(this));
        return contentViews;
    }

    /**
     * The activity class name comes from the manifest metadata; a missing or unknown name is
     * logged and yields null.
     */
    private Class getCusClass(){
        Class cusClass=null;
        try{
            cusClass=Class.forName(AppMetaData.getPushIntentClass(this));
        }catch (Exception e){
            LogUtils.logDebug(TAG,"自定义跳转class获取失败"+e.getLocalizedMessage());
        }
        return cusClass;
    }

    /**
     * CLEAR_TOP removes activities above the target if it is already in the task, and the extras
     * carry the message id, scheme URL and, when present, cmpid.
     */
    private PendingIntent getCusIntent(Class cusClass,SkipParameters skipParams){
        Intent intent = new Intent(this,cusClass);
        intent.putExtra("MESSAGE_ID", skipParams.getMessageId());
        intent.putExtra("PUSH_SCHEME_URL", skipParams.getSchemeUrl());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(!TextUtils.isEmpty(skipParams.getCmpid())){
            intent.putExtra("cmpid",skipParams.getCmpid());
        }
        // FLAG_UPDATE_CURRENT plus a request code unique per notification keeps the extras of
        // earlier notifications from being overwritten.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,mNotificationNB,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Builds the notification and, on API 26 and later, creates the channel it posts to.
     */
    private Notification getNotification(RemoteViews contentViews,PendingIntent pendingIntent,NotificationManager manager,String title, String body, String sound,Bitmap bitmap){
        Notification notification=null;
        //适配8.0以下版本
        if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.O){
            // Below API 26 the compat builder is used with the custom layout; the image goes into
            // that layout rather than into the big-picture style.
            NotificationCompat.Builder builder=new NotificationCompat.Builder(this);
            if(bitmap!=null){
                // The bitmap is scaled to screen width before it is shown; bigContentView is only
                // set when an image exists.
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN){
                    bitmap=scale(bitmap, getScaleValue(bitmap.getWidth()));
                    LogUtils.logDebug(TAG,"-----"+bitmap.getWidth()+"    "+bitmap.getHeight());
                    NotificationCompat.BigPictureStyle bigStyle= new NotificationCompat.BigPictureStyle();
                    bigStyle.setBigContentTitle(title).setSummaryText(body);
                    builder.setStyle(bigStyle);
                    contentViews.setImageViewBitmap(R.id.img_body,bitmap);
                }
            }
            // From Lollipop on, the transparent small icon is used; earlier releases get the
            // normal one.
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP){
                builder.setSmallIcon(AppMetaData.getSmallIconTransparent(this));
            }else{
                builder.setSmallIcon(AppMetaData.getSmallIcon(this));
            }
            builder.setContent(contentViews)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            if (!TextUtils.isEmpty(sound)) {
                if (sound.indexOf(".") != -1) {
                    sound = sound.substring(0, sound.indexOf("."));
                }
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/" + sound));
            } else {
                // Without a sound name the system default sound is used.
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
            notification=builder.build();
            if(bitmap!=null){
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    notification.bigContentView = contentViews;
                }
            }
            LogUtils.logDebug(TAG,"低版本通知");
        }else{
            // From API 26 on, the builder needs a channel id; the bitmap is set both as the big
            // picture and inside the custom layout, which also becomes the expanded view.
            Notification.Builder builder = new Notification.Builder(this, getPushChannel());
            if(bitmap!=null){
                    bitmap=scale(bitmap, getScaleValue(bitmap.getWidth()));
                    LogUtils.logDebug(TAG,"-----"+bitmap.getWidth()+"    "+bitmap.getHeight());
                    Notification.BigPictureStyle bigStyle = new Notification.BigPictureStyle();
                    bigStyle.setBigContentTitle(title).setSummaryText(body)
                            .bigPicture(bitmap);
                    builder.setStyle(bigStyle);
                    contentViews.setImageViewBitmap(R.id.img_body,bitmap);
            }
            builder.setSmallIcon(AppMetaData.getSmallIconTransparent(this));
            builder.setCustomContentView(contentViews)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            if(bitmap!=null) {
                builder.setCustomBigContentView(contentViews);
            }
            notification =builder.build();
            // The channel is rebuilt and created on every notification; the platform keeps a
            // channel's settings after its first creation, so a later sound name does not change
            // it.
            NotificationChannel channel = new NotificationChannel(getPushChannel(),
                    CHANNELNAME, NotificationManager.IMPORTANCE_DEFAULT);
            if(!TextUtils.isEmpty(sound)){
                if(sound.indexOf(".")!=-1){
                    sound =sound.substring(0,sound.indexOf("."));
                }
                channel.setSound(Uri.parse("android.resource://"+getPackageName()+"/raw/" + sound), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            manager.createNotificationChannel(channel);
            LogUtils.logDebug(TAG,"高版本通知");
        }
        return notification;
    }

    /**
     * The package name is appended so apps that embed this service each get their own channel id.
     */
    private String getPushChannel() {
        return CHANNEL + getPackageName();
    }

    /**
     * Holds the text fields while the image downloads; the message's obj is the downloaded bitmap
     * or null, and showNotify runs in either case, so a failed download still shows the text
     * notification.
     */
    public class HandlerBitmap extends Handler {

        String mTitle;
        String mBody;
        SkipParameters mSkipParams;
        String mSound;

        public HandlerBitmap(String title,String body,String sound,SkipParameters skipParams){
            this.mTitle=title;
            this.mBody=body;
            this.mSkipParams=skipParams;
            this.mSound=sound;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if(bitmap!=null){
                    showNotify(mTitle,mBody,mSound,mSkipParams,bitmap);
                }else{
                    showNotify(mTitle,mBody,mSound,mSkipParams,bitmap);
                }
            }
        }
    }

    /**
     * 监听网络连接状态的Receiver
     */
    private class NetworkConnectionIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Reconnects only while logged out, so connectivity changes during an active
                // session are ignored.
                if (networkState() && !mIsLoginSuccess) {
                    LogUtils.logDebug(TAG,"网络状态变为可用" + mIsLoginSuccess);
                    madeThreadToStart();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断开连接
     */
    private void disconnectFromBroker() {
        // 注销网络监听
        try {
            // Errors while unregistering are ignored and the field is still cleared, so
            // registerMyReceiver can register a fresh receiver later.
            if (mNetConnReceiver != null) {
                try {
                    unregisterReceiver(mNetConnReceiver);
                } catch (Exception e) {
                    // Ignore unregister errors.
                    LogUtils.logDebug(TAG,"反注册网络监听异常");
                }
                mNetConnReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cancel reconnect timer
        try {
            // Cancelling the alarm here keeps a pending reconnect from reopening the session after
            // a stop request.
            cancelReconnect();
        } catch (Exception e) {
            LogUtils.logDebug(TAG,"取消重连异常");
        }
    }

    /**
     * Logout needs a client, a connect future and a token; otherwise nothing is sent and only a
     * log line is written.
     */
    private void loginOut() {
        if (mImClient != null && mCf != null && !TextUtils.isEmpty(mUserToken)) {
            LogUtils.logDebug(TAG,"开始登出");
            try {
                mImClient.sendLogout(mCf, mUserToken, mServerName);
                LogUtils.logDebug(TAG,"登出成功");
            } catch (Exception e) {
                LogUtils.logDebug(TAG,"登出异常");
            }
        } else {
            LogUtils.logDebug(TAG,"不需要登出" + mImClient + "--" + mCf + "--" + mUserToken);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver and the reconnect alarm are cleared and the pool is shut down here. No
        // logout is sent.
        disconnectFromBroker();
        // shutdown lets already submitted starts and downloads finish but accepts no new tasks.
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        super.onDestroy();
    }

    /**
     * 获取屏幕宽度与图片宽度的缩放值
     *
     * @param width 需要缩放的图片宽度
     */

    private float getScaleValue(int width) {
        // The display's width divided by the bitmap's width; for example 1080 pixels over a 540
        // pixel image gives 2.0.
        Display dis = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int widthDis = dis.getWidth();
        float value = (float) widthDis / width;
        return value;
    }

    /**
     * 进行图片的缩放
     *
     * @param bit 需要缩放的Bitmap
     */

    private Bitmap scale(Bitmap bit, float value) {
        Matrix matrix = new Matrix();
        matrix.postScale(value, value); //长和宽放大缩小的比例
        // One factor is applied to both axes, so a 540 by 300 image at 2.0 becomes 1080 by 600 and
        // keeps its aspect ratio; filtering is on to smooth the result.
        return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
    }
}
