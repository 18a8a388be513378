/*
 * Drop-down banner for a chat message or a notice, built only through the constructor that takes a
 * PushMsgBean. That constructor stores the bean, then inflates the layout and fills it according
 * to pushType. A five-second countdown runs on a background HandlerThread and, through
 * PushCountdownHandler, posts dismiss back to the view's thread when it ends. Releasing a touch
 * either closes the banner after an upward swipe or opens the message's surl in a web page and
 * then closes it.
 */
package cn.cyroza.staff.buss.push.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.push.bean.PushMsgBean;
import cn.cyroza.staff.buss.videoguide.util.SoundConfigUtils;
import cn.cyroza.staff.im.R;

import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.frame.router.Router;

import java.lang.ref.WeakReference;

public class PushNotification extends FrameLayout {
    private PushMsgBean pushMsg;

    /**
     * pushMsg is assigned before initViews because initViews reads its fields. The other
     * constructors do not inflate, so a banner made with them stays empty and has no timer.
     */
    public PushNotification(PushMsgBean pushMsgBean, Context context) {
        this(context, null);
        pushMsg = pushMsgBean;
        initViews();
    }

    public PushNotification(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushNotification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private HandlerThread countdownThread;
    private PushCountdownHandler countdownHandler;

    private float downY = 0;
    private float touchY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touchY is reset to 0 on down but is read again on ACTION_UP, so only the down and up
        // positions count.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            touchY = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchY = event.getY(); //移动时的距离
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchY = event.getY();
            // An upward release of more than 25 px (down at 100, up at 60 gives -40) only
            // dismisses. Any other release, including a plain tap, opens surl through the web page
            // route and then dismisses.
            if ((touchY - downY) < 0 && Math.abs(touchY - downY) > 25) {
                dismiss();
            } else {
                String surl = pushMsg.surl;

                // This cast requires the view's context to be an Activity.
                Router.getInstance().build("/wap/BaseWapActivity").withString("wap_url", surl).navigate((Activity) getContext());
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
     * Returns at once without a ViewGroup parent. The instant path removes the view and leaves the
     * ringtone playing; the animated path slides out and stops it.
     */
    public void dismiss(boolean animator) {
        ViewParent viewParent = getParent();
        if (viewParent == null || !(viewParent instanceof ViewGroup)) return;

        ViewGroup viewGroup = (ViewGroup) viewParent;
        // Stopping the timer first keeps a late tick from starting a second slide-out while the
        // first is running.
        stopTimer();
        if (!animator) {
            setVisibility(GONE);
            viewGroup.removeView(this);
        } else {
            animateOut(viewGroup);

            SoundConfigUtils.getInstance(getContext().getApplicationContext()).stop();
        }
    }

    /**
     * Quitting the looper drops the queued tick. The null and isAlive checks make repeat calls do
     * nothing.
     */
    protected void stopTimer() {
        if (countdownThread != null && countdownThread.isAlive()) {
            countdownThread.quit();
        }
    }

    /**
     * Slides up by its own height in 500 ms, then hides and removes itself. The end callback
     * arrives on a later frame, after the listener has been added.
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
                    parent.removeView(PushNotification.this);
                }
            }
        });
    }

    private void initViews() {
        inflate(AppBuss.mApplication.getApplicationContext(), R.layout.im_layout_push_notice, this);
        ImageView logo = (ImageView) findViewById(R.id.sv_push_notice_logo);
        View indi = findViewById(R.id.sv_push_notice_indi);
        TextView type = (TextView) findViewById(R.id.sv_push_notice_type);
        TextView title = (TextView) findViewById(R.id.sv_notice_title);
        TextView tvReply = (TextView) findViewById(R.id.sv_tv_desc);
        // Types 12 and 21 use the message style: a round avatar from pushMsg.logo with a default
        // image, the body as title, and a grey reply hint. Type 11 uses the notice style: an
        // indicator instead of the avatar, and title and body in darker text with no background.
        // Any other type keeps the inflated layout, but the timer still starts.
        if ("12".equals(pushMsg.pushType) || "21".equals(pushMsg.pushType)) { //消息
            logo.setVisibility(View.VISIBLE);
            indi.setVisibility(View.GONE);
            ImageLoader.getInstance().with(getContext()).load(pushMsg.logo).placeholder(R.drawable.im_default_user_avatar)
                    .circleCrop().into(logo);
            type.setText(pushMsg.msgType);
            tvReply.setBackgroundResource(R.drawable.im_bg_push_content);
            title.setText(pushMsg.body);
            tvReply.setText("回复TA");
            tvReply.setTextColor(Color.parseColor("#999999"));
        } else if ("11".equals(pushMsg.pushType)) { //通知
            logo.setVisibility(View.GONE);
            indi.setVisibility(View.VISIBLE);
            type.setText(pushMsg.msgType);
            title.setText(pushMsg.title);
            tvReply.setText(pushMsg.body);
            tvReply.setTextColor(Color.parseColor("#5A6066"));
            tvReply.setBackground(null);
        }


        startTimer();
    }

    /**
     * Trace: the first tick runs at once and leaves 4, and later ticks leave 3, 2, 1 and 0, so the
     * banner closes about 4 s after creation. Because this is a field initializer, the value is
     * ready before the constructor body calls initViews.
     */
    private long remainingSeconds = 5;

    /**
     * Same scheme as CustomNotification: a self-reposting Runnable on countdownThread sends 1 for
     * each tick and 0 at the end. countdownHandler is set before the first post.
     */
    private void startTimer() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds <= 0) {
                    countdownHandler.sendEmptyMessage(0);
                } else {
                    countdownHandler.sendEmptyMessage(1);
                    countdownHandler.postDelayed(this, 1_000);
                }
            }
        };
        countdownThread = new HandlerThread("Timer");
        countdownThread.start();
        countdownHandler = new PushCountdownHandler(this, countdownThread.getLooper());
        countdownHandler.post(task);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the background thread whichever way the banner leaves the window.
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Handles ticks on countdownThread and refers to the banner weakly, so queued messages do not
     * keep it alive.
     */
    private static class PushCountdownHandler extends Handler {
        private WeakReference<PushNotification> notificationRef;

        public PushCountdownHandler(PushNotification notification, Looper looper) {
            super(looper);
            notificationRef = new WeakReference<>(notification);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (notificationRef == null || notificationRef.get() == null) {
                return;
            }

            final PushNotification notification = notificationRef.get();
            switch (msg.what) {
                case 0:
                    // View work goes back to the banner's UI thread through post.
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
