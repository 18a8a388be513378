/*
 * Shows a countdown split into days, hours, minutes and seconds, and hides an optional parent view
 * when it reaches zero. setCountDownTime splits the milliseconds into four int fields and starts
 * an RxJava interval. Each tick posts mRunnable to a Handler, which calls countdown to subtract
 * one second and showTime to refresh the TextViews and notify the listener. finish and stopTimer
 * dispose the subscription and drop pending posts. Attaching to a window restarts the timer from
 * the fields' current values, and detaching stops it.
 */
package com.cyroza.mobile.widget.view.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/*
 * 计时器控件。用户使用该控件展示倒计时，需调用setCountDownTime()方法设置剩余时间。
 */
public class TimerControlView extends LinearLayout {
    // 小于该值时补零
    private static final long FORMAT_MAX = 10;
    /**
     * ARGB colour used for the digits and separators when the XML attribute is absent.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xffef3030;

    /**
     * Set true by startTimer and cleared by stopTimer. countdown also clears it when it finds
     * every field already zero.
     */
    private boolean isRun = false;

    // 剩余天数变量
    private int day;
    // 剩余小时变量
    private int hour;
    // 剩余分钟变量
    private int minute;
    // 剩余秒数变量
    private int second;

    // 控制整个布局的父亲View，时间到了之后，隐藏父亲
    private View parentView;

    // 展示天的控件
    private TextView mDay;
    // 展示xx天的控件
    private TextView mDayWords;
    // 显示小时的控件
    private TextView mHour;
    // 显示分钟的控件
    private TextView mMinute;
    // 显示秒的控件
    private TextView mSecond;

    // 显示时分秒间隔符
    private TextView mHourColon, mMinuteColon, mSecondColon;

    // 倒计时监听器
    private OnCountDownListener mListener;

    // 天数是否显示，默认值true
    private boolean mDayVisibility = true;

    private boolean isChinesTimeWork = false; // 时分秒样式开关

    /**
     * Built from code without attributes, so no styled values are applied and the layout's own
     * sizes, colours and backgrounds stay.
     */
    public TimerControlView(Context context) {
        super(context);

        initView(context, null);
    }

    public TimerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public TimerControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    /**
     * The layout is inflated and the TextViews looked up before the attributes are read, because
     * every setter called here writes to those views.
     */
    private void initView(final Context context, AttributeSet attrs) {
        mHandler = new Handler();
        // Emits the first tick after one second, then one per second, on a background thread.
        // onNext only posts to mHandler, so the fields and TextViews are changed on the thread that
        // built the view.
        mObservable = Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation());

        View view = LayoutInflater.from(context).inflate(R.layout.vi_count_down_control_view, this, true);

        mDay = view.findViewById(R.id.pd_time_count_down_day_tv);
        mDayWords = view.findViewById(R.id.pd_time_count_down_day_words_tv);

        mHour = view.findViewById(R.id.pd_time_count_down_hour_tv);
        mMinute = view.findViewById(R.id.pd_time_count_down_min_tv);
        mSecond = view.findViewById(R.id.pd_time_count_down_sec_tv);

        mHourColon = view.findViewById(R.id.pd_time_count_down_hour_colon_tv);
        mMinuteColon = view.findViewById(R.id.pd_time_count_down_min_colon_tv);
        mSecondColon = view.findViewById(R.id.pd_time_count_down_second_colon_tv);

        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViTimerControlView);
            // 字体大小
            int textSize = a.getDimensionPixelSize(R.styleable.ViTimerControlView_vi_tmerTextSize, 12);
            // The fallback 12 is in pixels, since getDimensionPixelSize returns pixels and
            // setTextSize applies the value as COMPLEX_UNIT_PX.
            setTextSize(textSize);

            // 时分秒样式开关
            isChinesTimeWork = a.getBoolean(R.styleable.ViTimerControlView_vi_timeWay, false);
            // Must run after isChinesTimeWork is read, because it branches on that flag.
            setTimeSplitWork();

            // 时分秒字体颜色
            setTextColor(a.getColor(R.styleable.ViTimerControlView_vi_tmerTextColor, DEFAULT_TEXT_COLOR));
            // 时分秒间隔符颜色
            setColonColor(a.getColor(R.styleable.ViTimerControlView_vi_tmerColonColor, DEFAULT_TEXT_COLOR));

            // 小时分钟秒钟背景
            setCellBackgroundResource(a.getResourceId(R.styleable.ViTimerControlView_vi_tmerCellBackground, R.drawable.vi_count_down_time_bg));
            // The TypedArray goes back to the system here, so no attribute can be read after this
            // line.
            a.recycle();
        }

        // 设置view居中
        mDay.setGravity(Gravity.CENTER);
        mHour.setGravity(Gravity.CENTER);
        mMinute.setGravity(Gravity.CENTER);
        mSecond.setGravity(Gravity.CENTER);

        mHourColon.setGravity(Gravity.CENTER);
        mMinuteColon.setGravity(Gravity.CENTER);

        mDayWords.setGravity(Gravity.CENTER);
    }

    /**
     * When the flag is off, the separators keep whatever text the layout gives them and only the
     * one after the seconds is hidden. When it is on, they read 时, 分 and 秒, and the seconds one is
     * shown.
     */
    private void setTimeSplitWork() {
        if (isChinesTimeWork) {
            mHourColon.setText("时");
            mMinuteColon.setText("分");
            mSecondColon.setText("秒");
            mSecondColon.setVisibility(VISIBLE);
        } else {
            mSecondColon.setVisibility(GONE);
        }
    }

    /**
     * 设置文本大小
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        // All eight TextViews share one size in pixels, so a value from a getDimension call can be
        // passed straight through.
        mDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mDayWords.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mHour.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mMinute.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mHourColon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mMinuteColon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mSecondColon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 是否显示天数。默认显示
     *
     * @param visibility
     */
    public void setDayVisibility(boolean visibility) {
        // Only read when setCountDownTime splits the time and when the digits are drawn, so it
        // must be set before setCountDownTime for days to be folded into hours.
        mDayVisibility = visibility;
    }

    /**
     * 设置时分秒文字颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        // Only the digit cells change here; the day label and the separators are coloured by
        // setColonColor.
        mDay.setTextColor(textColor);
        mHour.setTextColor(textColor);
        mMinute.setTextColor(textColor);
        mSecond.setTextColor(textColor);
    }

    /**
     * 设置时分秒背景图片。
     *
     * @param resid
     */
    public void setCellBackgroundResource(int resid) {
        mDay.setBackgroundResource(resid);
        mHour.setBackgroundResource(resid);
        mMinute.setBackgroundResource(resid);
        mSecond.setBackgroundResource(resid);
    }

    /**
     * 设置时分秒符号颜色。
     *
     * @param color
     */
    public void setColonColor(int color) {
        // Also colours the day label, not only the separators.
        mDayWords.setTextColor(color);
        mHourColon.setTextColor(color);
        mMinuteColon.setTextColor(color);
        mSecondColon.setTextColor(color);
    }

    /**
     * 计时器Tick、Finish监听
     *
     * @param onCountDownListener
     */
    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        mListener = onCountDownListener;
    }

    /**
     * 计时器结束
     */
    public void finish() {
        // Only the text is zeroed. The day view and the four fields keep their values, so a later
        // startTimer resumes from them.
        mHour.setText("00");
        mMinute.setText("00");
        mSecond.setText("00");

        stopTimer();
    }

    /**
     * 设置具体的倒计时时间
     *
     * @param milliseconds
     */
    public void setCountDownTime(final long milliseconds) {
        // No parent view is passed, so nothing is hidden when the countdown ends.
        setCountDownTime(milliseconds, null);
    }

    public void setCountDownTime(final long milliseconds, View parentView) {
        // Any running subscription is stopped first, so two intervals never tick the same fields.
        finish();

        // 设置各个时间单位
        second = (int) (milliseconds / 1000) % 60;
        minute = (int) (milliseconds / (60 * 1000) % 60);
        hour = (int) (milliseconds / (60 * 60 * 1000) % 24);
        day = (int) (milliseconds / (24 * 60 * 60 * 1000));

        // 不显示天数时，将天数折算为小时
        if (!mDayVisibility) {
            // Days are folded into hours, so hour can exceed 23. Example: 1 day 1 hour shows "25".
            // The day field is then cleared.
            hour = day * 24 + hour;
            day = 0;
        }

        // Kept for showTime, which hides it at zero; with null, nothing is hidden.
        this.parentView = parentView;
        // 开始计时器
        startTimer();
    }

    /**
     * The day cell and its label appear only when at least one day remains and days are enabled.
     * Hours, minutes and seconds are always written, padded by unitFormat.
     */
    private void showDigits() {
        if ((day > 0) && (mDayVisibility)) {
            mDay.setVisibility(VISIBLE);
            mDayWords.setVisibility(VISIBLE);
            mDay.setText(unitFormat(day));
        } else {
            mDay.setVisibility(GONE);
            mDayWords.setVisibility(GONE);
        }

        mHour.setText(unitFormat(hour));
        mMinute.setText(unitFormat(minute));
        mSecond.setText(unitFormat(second));
    }

    private void showTime() {
        showDigits();

        if (mListener != null) {
            mListener.onTick();
        }

        // Checked after the display update, so on the tick that reaches zero, onTick sees the
        // zeroed display and onFinish follows in the same tick. With a start time of zero,
        // countdown leaves the fields alone and the first tick, one second after start, finishes.
        if (day == 0 && hour == 0 && minute == 0 && second == 0) {
            if (parentView != null) {
                parentView.setVisibility(GONE);
            }

            if (mListener != null) {
                mListener.onFinish();
            }
            // finish disposes the interval, so no further ticks run once zero is reached.
            finish();
        }
    }

    /**
     * 计时器停止
     */
    public void stopTimer() {
        // Disposing stops future onNext calls. removeCallbacks also drops a mRunnable that is
        // already posted but not yet run, so no tick lands after stopping.
        isRun = false;
        if (null != mSubscriber && !mSubscriber.isDisposed()) {
            mSubscriber.dispose();
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * 倒计时
     */
    private void countdown() {
        // Borrows as in written subtraction: a zero second takes a minute, a zero minute an hour,
        // and a zero hour a day. Example: 1:00:00 becomes 0:59:59, because second is set to 60 and
        // then decremented.
        if (second == 0) {
            if (minute == 0) {
                if (hour == 0) {
                    if (day == 0) {
                        // With every field zero nothing is subtracted, and showTime then runs the
                        // finish path.
                        isRun = false;
                        return;
                    } else {
                        day--;
                        hour = 23;
                    }
                } else {
                    hour--;
                }
                minute = 59;
            } else {
                minute--;
            }
            second = 60;
        }

        second--;
    }

    public boolean isRun() {
        return isRun;
    }

    /**
     * 将整数格式化为特定形式（不足时补零）
     *
     * @param timeNum
     * @return
     */
    private String unitFormat(long timeNum) {
        // Values 0 to 9 get a leading zero (5 gives "05"), 10 and above print as they are (25
        // gives "25"), and negatives show "00".
        return ((timeNum >= 0) && (timeNum < FORMAT_MAX)) ? "0" + Long.toString(timeNum) : (timeNum > 0) ? Long.toString(timeNum) : "00";
    }

    /**
     * 开始计时器
     */
    private void startTimer() {
        // mObservable is created in initView, which every constructor calls. Each call subscribes
        // again, which is why callers run finish first to dispose the previous subscription.
        if (null != mObservable) {
            isRun = true;
            // The remaining time shows at once; the first tick counts it down a second later.
            showDigits();
            subObserver();
        }
    }

    private Observable mObservable;
    private Disposable mSubscriber;
    /**
     * Runs on the Handler's thread for every tick. Any exception from countdown, showTime or the
     * listener is printed and swallowed, so later ticks still run.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //倒计时
                countdown();
                //显示剩余时间
                showTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private Handler mHandler;

    /**
     * onSubscribe keeps the Disposable so stopTimer can end the interval. The Observer does no UI
     * work itself and only hands each tick to mHandler.
     */
    private void subObserver() {
        mObservable.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                mSubscriber = d;
            }

            @Override
            public void onNext(Object o) {
                // A zero delay queues mRunnable behind the messages already pending on the
                // Handler's thread.
                mHandler.postDelayed(mRunnable, 0);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // After an error the interval emits nothing more; stopTimer still clears isRun and
                // any queued tick.
                stopTimer();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 定义倒计时的接口回调
     */
    public interface OnCountDownListener {
        /**
         * Runs after every display update, including the one that shows zero; onFinish then
         * follows once in that same tick, after the parent view is hidden.
         */
        void onTick();

        void onFinish();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // finish disposes any leftover subscription before the restart, and counting resumes from
        // the fields kept across a detach. Right after setCountDownTime, this also restarts the
        // interval, so the first tick comes one second after attach.
        finish();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here keeps ticks from posting to a detached view. The fields stay, so a later
        // attach continues from them.
        finish();
    }
}
