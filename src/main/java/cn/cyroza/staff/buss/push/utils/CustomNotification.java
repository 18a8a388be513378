/*
 * Drop-down banner for an incoming order push, shown inside an activity's decor view: bindData
 * fills in address, time and item text, and three buttons open the order list, close the banner or
 * start a video grab. Inflating in the constructor also starts a countdown on a background
 * HandlerThread. Each second a Runnable decrements remainingSeconds and sends a message to
 * CountdownHandler, which posts dismiss back to the view's own thread once the count reaches zero.
 * Closing by timeout, upward swipe or button stops that thread and slides the banner up before
 * removing it from its parent; detaching from the window also stops the thread.
 */
package cn.cyroza.staff.buss.push.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.ui.activity.RealOrderListActivity;
import cn.cyroza.staff.buss.videoguide.R;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;
import cn.cyroza.staff.buss.videoguide.manager.CallTimeManager;
import cn.cyroza.staff.buss.videoguide.util.SoundConfigUtils;

import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomNotification extends FrameLayout {
    private IMPushInfo pushInfo;
    private TextView addressText;
    private TextView createTimeText;

    public CustomNotification(Context context) {
        this(context, null);
    }

    public CustomNotification(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNotification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private TextView categoryText;
    private TextView descText;
    private HandlerThread countdownThread;
    private CountdownHandler countdownHandler;

    /**
     * Y of the finger at ACTION_DOWN and its latest Y, both in this view's coordinates; only their
     * difference on ACTION_UP matters.
     */
    private float downY = 0;
    private float touchY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the whole gesture, so touches on empty parts of the banner do
        // not reach views behind it. Setting touchY to downY makes a tap with no move count as
        // zero distance.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            touchY = downY;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchY = event.getY(); //移动时的距离
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only an upward drag of more than 25 px closes the banner: down at y=100 and up at
            // y=60 gives -40, which dismisses; a drag to y=80 (-20) or any downward drag does
            // nothing.
            if ((touchY - downY) < 0 && Math.abs(touchY - downY) > 25) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void dismiss() {
        dismiss(true);
    }
    /**
     * Returns at once while the banner has no ViewGroup parent. With animator false the view is
     * removed immediately and the ringtone keeps playing; with true it slides out first and the
     * ringtone is stopped.
     */
    public void dismiss(boolean animator) {
        ViewParent viewParent = getParent();
        if (viewParent == null || !(viewParent instanceof ViewGroup)) return;

        ViewGroup viewGroup = (ViewGroup) viewParent;
        // The countdown stops before removal, so a late tick cannot start a second slide-out while
        // the first is still running.
        stopTimer();
        if (!animator) {
            setVisibility(GONE);
            viewGroup.removeView(this);
        } else {
            animateOut(viewGroup);
            //自定义通知消失就停止
            SoundConfigUtils.getInstance(getContext().getApplicationContext()).stop();
        }
    }

    /**
     * Quitting the HandlerThread's looper drops its pending tick, which ends the countdown.
     * Calling this again, or before startTimer, does nothing because of the null and isAlive
     * checks.
     */
    protected void stopTimer() {
        if (countdownThread != null && countdownThread.isAlive()) {
            countdownThread.quit();
        }
    }

    /**
     * Slides the banner up by its own height over 500 ms, then hides it and removes it from
     * parent. The listener is added after start but still gets the end callback, which arrives on
     * a later frame.
     */
    private void animateOut(final ViewGroup parent) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationY", 0, -getHeight())).setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (parent != null) {
                    setVisibility(GONE);
                    parent.removeView(CustomNotification.this);
                }
            }
        });
    }

    private void initViews() {
        // Called from the constructor, so the child views exist and the timer is already running
        // before bindData is called.
        inflate(AppBuss.mApplication.getApplicationContext(), R.layout.sv_layout_push, this);
        addressText = (TextView) findViewById(R.id.sv_notice_client_address);
        createTimeText = (TextView) findViewById(R.id.sv_tv_create_at);
        categoryText = (TextView) findViewById(R.id.sv_tv_category);
        descText = (TextView) findViewById(R.id.sv_tv_desc);

        findViewById(R.id.sv_btn_spread_all).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RealOrderListActivity.class);
                // NEW_TASK is needed because PushNotificationManager builds the banner with the
                // application context, and starting an activity from a non-activity context
                // requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.sv_btn_neglect).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.sv_btn_grab_order).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                //判断视频抢单功能是否可用
                if(!UserSessionManager.getInstance().isExtraFlag()){
                    // When the grab is allowed the banner stays up and only the ringtone stops;
                    // when it is not, a toast is shown and the banner closes.
                    VideoGuideManager.getInstance().checkPermissionsAndStart(pushInfo);
                    //自定义通知消失就停止
                    SoundConfigUtils.getInstance(AppBuss.mApplication).stop();
                }else{
                    ToastUtils.show(R.string.sv_video_unavailable);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        startTimer();
    }

    /**
     * Field initializers run after super() and before the constructor body, so this value is set
     * before initViews starts the timer. Example: a 30000 ms timeout gives 30. The first tick runs
     * at once and leaves 29, and the value reaches 0 on the 30th run, about 29 s later. Any
     * timeout under 1000 ms gives 0, and the banner closes on the first tick.
     */
    private long remainingSeconds = CallTimeManager.getInstance().getCallTimeoutMillis()/1000;
    private int autoDismissDelay = 10_000;

    /**
     * The Runnable runs on countdownThread and re-posts itself every second until the count
     * reaches zero. countdownHandler is assigned before the first post, so the Runnable always
     * finds it set.
     */
    private void startTimer() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds <= 0) {
                    // Message 0 means time is up; 1 is a tick that is only logged.
                    countdownHandler.sendEmptyMessage(0);
                } else {
                    countdownHandler.sendEmptyMessage(1);
                    countdownHandler.postDelayed(this, 1_000);
                }
            }
        };
        countdownThread = new HandlerThread("Timer");
        countdownThread.start();
        countdownHandler = new CountdownHandler(this, countdownThread.getLooper());
        countdownHandler.post(task);
    }

    @SuppressLint("SetTextI18n")
    public void bindData(IMPushInfo pushInfo) {
        // A null push leaves the inflated texts and the previous pushInfo as they were.
        if(pushInfo == null) {
            return;
        }
        this.pushInfo = pushInfo;

        // The three place names fill the sv_address format string in order: province, city, area.
        String fullAddress = String.format(
                getContext().getResources().getString(R.string.sv_address),
                pushInfo.getProvinceName(),
                pushInfo.getCityName(),
                pushInfo.getAreaName());
        addressText.setText(fullAddress);
        // getCreateTime is taken as epoch milliseconds and shown as a time of day in the default
        // locale's default style.
        String createAt = SimpleDateFormat.getTimeInstance().format(new Date(pushInfo.getCreateTime()));
        createTimeText.setText(createAt);

        // Source 1 with a goods name shows that name in descText and the SKU number as the
        // category. Otherwise the category reads, for example, "A-B" from category A and brand B,
        // and descText is hidden.
        if (pushInfo.getSource() == 1 && !TextUtils.isEmpty(pushInfo.getGoodsName())) {
            descText.setText(pushInfo.getGoodsName());
            descText.setVisibility(View.VISIBLE);
            categoryText.setText(pushInfo.getGoodsSkuNumber());
        } else {
            categoryText.setText(pushInfo.getCategoryName() + "-" + pushInfo.getBrandName());
            descText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer here ends the background thread however the banner leaves the window,
        // including when its activity goes away.
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Runs on countdownThread's looper and holds the banner weakly, so queued messages do not keep
     * a removed banner alive. Messages that arrive after the banner is collected are dropped.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<CustomNotification> notificationRef;

        public CountdownHandler(CustomNotification notification, Looper looper) {
            super(looper);
            notificationRef = new WeakReference<>(notification);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (notificationRef == null || notificationRef.get() == null) {
                return;
            }

            final CustomNotification notification = notificationRef.get();
            switch (msg.what) {
                case 0:
                    // dismiss changes views, so it is posted to the banner's UI thread instead of
                    // running on this timer thread.
                    notification.post(new Runnable() {
                        @Override
                        public void run() {
                            notification.stopTimer();
                            notification.dismiss();
                        }
                    });

                    LogUtils.logDebug("CustomNotification", "finish --> " + notification.remainingSeconds);
                    break;
                case 1:
                    LogUtils.logDebug("CustomNotification", "..ing --> " + notification.remainingSeconds);
                    break;
                default:
                    break;
            }
        }
    }

}
