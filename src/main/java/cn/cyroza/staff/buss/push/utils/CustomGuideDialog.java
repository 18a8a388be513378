/*
 * Incoming video guide call card that shows the caller from an IMPushInfo, counts down the seconds
 * left to answer and removes itself from its parent. bindPushInfo stores the push info, derives
 * countdown from its creation and expiry times, fills the views and starts a HandlerThread whose
 * runnable decrements countdown each second. CountdownHandler receives those ticks and posts to
 * the UI thread either a timer text update or stopTimer followed by dismiss. The refuse and answer
 * buttons act through VideoGuideManager, and dismiss stops the timer and, on the sliding path, the
 * ring from SoundConfigUtils.
 */
package cn.cyroza.staff.buss.push.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.AppLog;
import cn.cyroza.staff.buss.creord.widget.NiceImageView;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.videoguide.R;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;
import cn.cyroza.staff.buss.videoguide.bean.request.VideoGuideRefuseRequest;
import cn.cyroza.staff.buss.videoguide.floatwindow.FloatWindowManager;
import cn.cyroza.staff.buss.videoguide.util.SoundConfigUtils;
import cn.cyroza.staff.buss.videoguide.view.flowview.adapter.TagAdapter;

import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

/**
 * 实例呼入展示
 *
 */
public class CustomGuideDialog extends FrameLayout {

    private NiceImageView avatarView;

    private TextView nameView;

    private TextView gradeView;

    private TagFlowLayout categoryFlow;

    private TextView categoryTitle;

    private TextView productTitle;

    private LinearLayout productLayout;

    private ImageView productImage;

    private TextView productName;

    private TextView tipView;

    private TextView tipTitle;

    private TextView timerView;

    /**
     * Set only by bindPushInfo; both button handlers and getVideoNumber dereference it, so they
     * need bindPushInfo to have run first.
     */
    private IMPushInfo pushInfo;

    private float touchStartX = 0;

    private float touchStartY = 0;

    /**
     * Created anew by each startCountdown call and ended by stopTimer; its looper drives
     * timerHandler.
     */
    private HandlerThread timerThread;

    /**
     * Bound to timerThread's looper, so handleMessage runs off the UI thread and must post any
     * view change.
     */
    private CountdownHandler timerHandler;

    /** 剩余倒计时秒数 */
    private long countdown = 45;

    public CustomGuideDialog(Context context) {
        this(context, null);
    }

    public CustomGuideDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated and the views are looked up as
     * soon as the object exists.
     */
    public CustomGuideDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returning true consumes every touch that reaches the card itself, so taps on its empty areas
     * do not fall through to views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    /**
     * Holds the card only weakly, so a queued message does not keep a removed card reachable; once
     * the reference is cleared, handleMessage does nothing.
     */
    private static class CountdownHandler extends Handler {

        private WeakReference<CustomGuideDialog> dialogRef;

        public CountdownHandler(CustomGuideDialog dialog, Looper looper) {
            super(looper);
            dialogRef = new WeakReference<CustomGuideDialog>(dialog);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            if (dialogRef == null || dialogRef.get() == null) {
                return;
            }
            final CustomGuideDialog dialog = dialogRef.get();

            // A what of 0 means time is up and 1 means a tick; any other value is ignored.
            switch (msg.what) {
                case 0: // 结束
                    // Posted to the view because this code runs on the timer thread; stopTimer and
                    // dismiss then run together on the UI thread.
                    dialog.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.stopTimer();
                            dialog.dismiss();
                        }
                    });
                    AppLog.debug("CustomNotification", "finish --> " + dialog.countdown);
                    break;
                case 1: // ing
                    dialog.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads countdown when the post runs, so the text can already show a
                            // value the timer thread has decremented since sending.
                            dialog.timerView.setText(dialog.countdown + "");
                        }
                    });
                    AppLog.debug("CustomNotification", "..ing --> " + dialog.countdown);
                    break;
            }
        }
    }

    /**
     * Defaults to the sliding exit, which also stops the ring.
     */
    public void dismiss() {
        dismiss(true);
    }

    /**
     * Returns at once when the card is not attached to a ViewGroup, so a second call after removal
     * does nothing.
     */
    public void dismiss(boolean slide) {
        ViewParent parent = getParent();
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }
        final ViewGroup container = (ViewGroup) parent;
        // The timer is stopped on both paths, before the view leaves.
        stopTimer();
        // With slide false, the card disappears immediately and the sound stop at the end is
        // skipped.
        if (!slide) {
            setVisibility(GONE);
            container.removeView(this);
            return;
        }
        // Removal happens later, when the animation ends, while the sound stop below runs right
        // away.
        slideOut(container);

        //停止震动和播放音乐
        SoundConfigUtils.getInstance(getContext().getApplicationContext()).stop();
    }

    /**
     * Quitting the looper ends pending ticks, so no further countdown messages arrive; with no
     * thread, or one already finished, this does nothing.
     */
    protected void stopTimer() {
        if (timerThread != null && timerThread.isAlive()) {
            timerThread.quit();
        }
    }

    /**
     * Animates translationY from 0 to minus the card's current height over 500 ms at constant
     * speed, moving the card up by its own height, then hides it and removes it from the
     * container.
     */
    private void slideOut(final ViewGroup container) {
        //滑动收起窗口
        final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(CustomGuideDialog.this,
                PropertyValuesHolder.ofFloat("translationY", 0, -getHeight()))
                .setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (container != null) {
                    setVisibility(GONE);
                    container.removeView(CustomGuideDialog.this);
                }
            }
        });
    }

    private void initViews() {
        // Inflates with the application context rather than the view's own context, then looks up
        // each child once; all ids come from sv_layout_video_guide.
        inflate(AppBuss.mApplication.getApplicationContext(), R.layout.sv_layout_video_guide, this);
        avatarView = findViewById(R.id.sv_video_uid);
        nameView = findViewById(R.id.sv_video_uname);
        gradeView = findViewById(R.id.sv_video_ugrade);
        categoryFlow = findViewById(R.id.guide_cagegorys);
        categoryTitle = findViewById(R.id.guide_cagegorys_title);
        productTitle = findViewById(R.id.sv_title_product);
        productLayout = findViewById(R.id.sv_ll_product);
        productImage = findViewById(R.id.sv_video_product_img);
        productName = findViewById(R.id.sv_video_product_name);
        tipView = findViewById(R.id.sv_video_tip);
        tipTitle = findViewById(R.id.sv_video_tip_title);

        Button refuseBtn = findViewById(R.id.sv_video_bt_refuse);
        refuseBtn.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then reports the refusal with the bound guide id and video
                // number, and finally clears the manager's current guide.
                dismiss();
                VideoGuideRefuseRequest refuseRequest = new VideoGuideRefuseRequest();
                refuseRequest.guideId = pushInfo.getGuideId();
                refuseRequest.videoNumber = pushInfo.getVideoNumber();
                VideoGuideManager.getInstance().refuse(refuseRequest);
                VideoGuideManager.getInstance().currentGuide = null;

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RelativeLayout answerBtn = findViewById(R.id.sv_video_bt_answer);
        timerView = findViewById(R.id.sv_video_timer);
        answerBtn.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Answers only when isVideoBusy is false and then stops the ring; when busy, it
                // shows a toast and dismisses, which also stops the ring through the sliding path.
                if (!UserSessionManager.getInstance().isVideoBusy()) {
                    VideoGuideManager.getInstance().answer(pushInfo);

                    //停止震动和播放音乐
                    SoundConfigUtils.getInstance(AppBuss.mApplication).stop();
                } else {
                    ToastUtils.show(R.string.sv_video_unavailable);
                    CustomGuideDialog.this.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bindPushInfo(IMPushInfo pushInfo) {
        this.pushInfo = pushInfo;

        // delay is the push's age in ms: the current time, corrected by FloatWindowManager's time
        // difference, minus the creation time. Example: created at 1,000,000, now 1,010,000 and
        // diff 0 gives a delay of 10,000.
        long delay = System.currentTimeMillis()
                - FloatWindowManager.getInstance().getTimeDiff()
                - this.pushInfo.getCreateTime();
        // With expireTime 45,000 and a delay of 10,000, countdown is 35,000 / 1000 = 35. Integer
        // division drops fractions, so 35,999 also gives 35. An already expired push yields zero
        // or less, and the first tick then ends the card.
        countdown = (pushInfo.getExpireTime() - delay) / 1000;

        ImageLoader.getInstance().with(getContext())
                .load(this.pushInfo.getUserIcon())
                .placeholder(R.drawable.sv_default_user_avatar)
                .into(avatarView);
        nameView.setText(this.pushInfo.getNickName());

        // The grade line hides only when both grade and site are empty; otherwise it joins
        // whichever parts exist, each after its own label, with a full-width space after the
        // grade.
        if (TextUtils.isEmpty(this.pushInfo.getUserGrade()) && TextUtils.isEmpty(this.pushInfo.getWebsite())) {
            gradeView.setVisibility(View.GONE);
        } else {
            gradeView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(this.pushInfo.getUserGrade())) {
                sb.append("会员等级：");
                sb.append(this.pushInfo.getUserGrade()).append("　");
            }
            if (!TextUtils.isEmpty(this.pushInfo.getWebsite())) {
                sb.append("访问站点：");
                sb.append(this.pushInfo.getWebsite());
            }
            gradeView.setText(sb);
        }

        // The product section hides only when both image and name are empty; if either is present,
        // both are set, and the other may be set to an empty value.
        if (TextUtils.isEmpty(this.pushInfo.getGoodsImg())
                && TextUtils.isEmpty(this.pushInfo.getGoodsName())) {
            productTitle.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().with(getContext()).load(this.pushInfo.getGoodsImg()).into(productImage);
            productName.setText(this.pushInfo.getGoodsName());
        }

        if (!TextUtils.isEmpty(this.pushInfo.getTalkingSkill())) {
            tipView.setText(this.pushInfo.getTalkingSkill());
            tipView.setVisibility(View.VISIBLE);
            tipTitle.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
            tipTitle.setVisibility(View.GONE);
        }

        // Labels appear only for a non-null, non-empty list, with each tag styled in the bind
        // listener by background, dark text and a 13sp size.
        if (this.pushInfo.getLikeLabel() != null && this.pushInfo.getLikeLabel().size() > 0) {
            TagAdapter<String> labels = new TagAdapter<String>(this.pushInfo.getLikeLabel());
            labels.setBindListener(new TagAdapter.TagBindListener<String>() {
                @Override
                public void onBindView(int position, String data, TextView view) {
                    view.setBackgroundResource(R.drawable.sv_guide_like_bg);
                    view.setText(data);
                    view.setTextColor(Color.parseColor("#202020"));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            });
            categoryFlow.setAdapter(labels);
            categoryFlow.setVisibility(View.VISIBLE);
            categoryTitle.setVisibility(View.VISIBLE);
        } else {
            categoryFlow.setVisibility(View.GONE);
            categoryTitle.setVisibility(View.GONE);
        }

        // Started last, once countdown has been computed above.
        startCountdown();
    }

    /**
     * Needs bindPushInfo first, because pushInfo is null before it.
     */
    public String getVideoNumber() {
        return pushInfo.getVideoNumber();
    }

    /**
     * The runnable is posted once right away, so the first decrement happens immediately: a
     * countdown of 35 shows 34 at once, then drops by one each second until it reaches 0 and
     * message 0 ends the card.
     */
    private void startCountdown() {

        Runnable timer = new Runnable() {
            @Override
            public void run() {
                countdown--;

                if (countdown <= 0) {
                    timerHandler.sendEmptyMessage(0);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    timerHandler.sendMessage(message);
                    // Reschedules itself on the same timer looper only while time remains; the
                    // zero branch ends the chain.
                    timerHandler.postDelayed(this, 1000);
                }
            }
        };

        // Builds a new thread on each call; getLooper waits until the started thread's looper
        // exists, so the handler can be built right after start.
        timerThread = new HandlerThread("Timer");
        timerThread.start();
        timerHandler = new CountdownHandler(this, timerThread.getLooper());
        timerHandler.post(timer);
    }

    /**
     * Stops the timer whenever the card leaves the window, including removal by a path other than
     * dismiss.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
