/*
 * Shows a countdown in days, hours, minutes and seconds and lowers it once a second.
 * setCountDownTime splits a span in milliseconds into the four fields and starts an Rx
 * subscription. Each emission posts mRunnable to a Handler, which takes one second off the fields,
 * borrowing across units, and redraws them. At zero it hides an optional parent view, tells the
 * listener, and stops both the subscription and any queued callback. Look and separator style come
 * from styled attributes at construction or from the public setters.
 */
package com.cyroza.ecmall.core.widget.timer;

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

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.c.a;

public class TimerControlView extends LinearLayout {
    private final int DEFAULT_TEXT_COLOR = 0xffef3030;
    private final int HANDLER_TIMER_ID = 1000;
    /**
     * Digit cells and their labels come from the inflated layout, and mSecondColon shows only in
     * Chinese-unit mode.
     */
    TextView mDay;
    TextView mDayWords;
    TextView mHour;
    TextView mMinute;
    TextView mSecond;
    TextView mHourColon;
    TextView mMinuteColon;
    TextView mSecondColon;
    private Context mContext;
    /**
     * These hold the time left, split into units; countdown lowers them in place and showDigits
     * draws them.
     */
    private int second;
    private int minute;
    private int hour;
    private int day;
    private Observable mObservable;
    private Subscriber mSubscriber;
    /**
     * This is true from startTimer until stopTimer, or until countdown finds every unit at zero,
     * and while true it stops a second subscription from starting.
     */
    private boolean isRun = false;
    private boolean isChinesTimeWork = false;
    private boolean mDayVisibility = true;
    /**
     * When this is true, which is the attribute default, leaving the window stops the timer;
     * otherwise ticks go on while detached.
     */
    private boolean isHintStop = true;
    private Handler mHandler;
    /**
     * This runs on mHandler's thread once per emission, so field changes and view updates happen
     * there and not on the Rx thread; an exception is printed and that tick is skipped.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                countdown();
                showTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private View parentView;

    public TimerControlView(Context context) {
        super(context);
        initView(context, null);
    }

    public TimerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TimerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * This only sets the flag: the day cells change at the next showDigits, and days fold into
     * hours only on a later setCountDownTime.
     */
    public void setDayVisibility(boolean visibility){
        this.mDayVisibility = visibility;
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context.getApplicationContext();
        // A Handler made with no Looper argument posts to the thread that built the view, and that
        // is where mRunnable runs.
        mHandler = new Handler();
        // 每秒发射一次的定时序列
        mObservable = Observable.a(1L, 1L, TimeUnit.SECONDS, a.b());
        View view = LayoutInflater.from(mContext).inflate(R.layout.count_down_control_view, this, true);

        mDay = (TextView) view.findViewById(R.id.pd_time_count_down_day_tv);
        mDayWords = (TextView) view.findViewById(R.id.pd_time_count_down_day_words_tv);
        mHour = (TextView) view.findViewById(R.id.pd_time_count_down_hour_tv);
        mMinute = (TextView) view.findViewById(R.id.pd_time_count_down_min_tv);
        mSecond = (TextView) view.findViewById(R.id.pd_time_count_down_sec_tv);
        mHourColon = (TextView) view.findViewById(R.id.pd_time_count_down_hour_colon_tv);
        mMinuteColon = (TextView) view.findViewById(R.id.pd_time_count_down_min_colon_tv);
        mSecondColon = (TextView) view.findViewById(R.id.pd_time_count_down_second_colon_tv);

        if (attrs != null) {
            // The reads come in a set order: isChinesTimeWork must be set before setTimeSplitWork,
            // and mDayVisibility before the visibility lines below.
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TimerControlView);
            // The default of 12 is in pixels, and setTextSize applies it as COMPLEX_UNIT_PX.
            setTextSize(typedArray.getDimensionPixelSize(R.styleable.TimerControlView_tmerTextSize, 12));
            isChinesTimeWork = typedArray.getBoolean(R.styleable.TimerControlView_timeWay, false);
            mDayVisibility = typedArray.getBoolean(R.styleable.TimerControlView_showTmerDay, true);
            isHintStop = typedArray.getBoolean(R.styleable.TimerControlView_isHintStop, true);
            setTimeSplitWork();
            setTextColor(typedArray.getColor(R.styleable.TimerControlView_tmerTextColor, DEFAULT_TEXT_COLOR));
            setColonColor(typedArray.getColor(R.styleable.TimerControlView_tmerColonColor, DEFAULT_TEXT_COLOR));
            setCellBackgroundResource(typedArray.getResourceId(R.styleable.TimerControlView_tmerCellBackground,R.drawable.custom_count_down_time_bg));
            typedArray.recycle();
        }

        mDay.setGravity(Gravity.CENTER);
        mHour.setGravity(Gravity.CENTER);
        mMinute.setGravity(Gravity.CENTER);
        mSecond.setGravity(Gravity.CENTER);
        mHourColon.setGravity(Gravity.CENTER);
        mMinuteColon.setGravity(Gravity.CENTER);
        mDayWords.setGravity(Gravity.CENTER);

        mDay.setVisibility(mDayVisibility ? VISIBLE : GONE);
        mDayWords.setVisibility(mDayVisibility ? VISIBLE : GONE);
    }

    /**
     * In Chinese mode the separators become unit characters and one more follows the seconds;
     * otherwise the layout's own separators stay and that last cell is hidden.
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

    public void setTextSize(float size) {
        mDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mDayWords.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mHour.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mMinute.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mHourColon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mMinuteColon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mSecondColon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

    }

    public void setTextColor(int color) {
        mDay.setTextColor(color);
        mHour.setTextColor(color);
        mMinute.setTextColor(color);
        mSecond.setTextColor(color);
    }

    public void setCellBackgroundResource(int resId) {
        mDay.setBackgroundResource(resId);
        mHour.setBackgroundResource(resId);
        mMinute.setBackgroundResource(resId);
        mSecond.setBackgroundResource(resId);
    }

    public void setColonColor(int color) {
        mDayWords.setTextColor(color);
        mHourColon.setTextColor(color);
        mMinuteColon.setTextColor(color);
        mSecondColon.setTextColor(color);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }

    /**
     * Only the hour, minute and second text are zeroed before ticking stops, so the day cell keeps
     * its text.
     */
    public void finish() {
        mHour.setText("00");
        mMinute.setText("00");
        mSecond.setText("00");
        stopTimer();
    }

    public void setCountDownTime(long time) {
        setCountDownTime(time, null);
    }

    /**
     * For example, 90061000 ms gives second 1, minute 1, hour 1 and day 1; with days hidden, hour
     * becomes 25 and day becomes 0.
     */
    public void setCountDownTime(long time, View parentView) {
        second = (int) (time / 1000) % 60;
        minute = (int) ((time / (1000 * 60)) % 60);
        hour = (int) (time / (1000 * 60 * 60) % 24);
        day = (int) (time / (1000 * 60 * 60 * 24));

        if (!mDayVisibility) {
            hour += day * 24;
            day = 0;
        }

        // If the timer is already running, startTimer does nothing, so the running ticks go on
        // from these new values.
        this.parentView = parentView;
        startTimer();
    }

    /**
     * The day cells show only when days remain and are enabled, so a span under one day starts
     * with hours.
     */
    private void showDigits() {
        if (day > 0 && mDayVisibility) {
            mDay.setVisibility(View.VISIBLE);
            mDayWords.setVisibility(View.VISIBLE);
        } else {
            mDay.setVisibility(View.GONE);
            mDayWords.setVisibility(GONE);
        }

        mDay.setText(mDayVisibility ? unitFormat(day) : "");
        mHour.setText(unitFormat(hour));
        mMinute.setText(unitFormat(minute));
        mSecond.setText(unitFormat(second));
    }

    private void showTime() {
        showDigits();

        if (mListener != null) {
            mListener.onTick();
        }

        // onTick has already fired for this last tick; after it the parent is hidden, onFinish
        // runs and finish stops the timer.
        if (day == 0 && hour == 0 && minute == 0 && second == 0) {
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
            }
            if (mListener != null) {
                mListener.onFinish();
            }
            finish();
        }
    }

    public void stopTimer() {
        isRun = false;
        // Unsubscribing ends emissions, and removing callbacks drops a tick already posted but not
        // yet run.
        if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
            mSubscriber.unsubscribe();
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Takes one second off, borrowing from larger units: 1:00:00 becomes 0:59:59, because second
     * is set to 60 and then lowered. When all units are zero it only clears isRun and leaves the
     * values alone.
     */
    private void countdown() {
        if (second == 0) {
            if (minute == 0) {
                if (hour == 0) {
                    if (day == 0) {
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
     * Pads 0 to 9 to two digits, prints 10 and above as they are, and turns a negative into "00".
     */
    private String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else if (i > 0) {
            retStr = Long.toString(i);
        } else
            retStr = "00";
        return retStr;
    }

    public interface OnCountDownListener {
        void onTick();

        void onFinish();
    }

    /**
     * Nothing happens unless reStartTimer allows it, so a run already under way is never doubled.
     */
    private void startTimer() {
        boolean reTimer = reStartTimer();
        if (reTimer && mObservable != null) {
            initSubscriber();
            isRun = true;
            // The remaining time shows at once; the first tick counts it down a second later.
            showDigits();
            mObservable.b(mSubscriber);
        }
    }

    private boolean reStartTimer() {
        // True only when the timer is not running and there is no live subscription.
        boolean reTimer = mSubscriber == null || mSubscriber.isUnsubscribed();
        reTimer = isRun == true ? false : reTimer;
        return reTimer;
    }

    private void initSubscriber() {
        // Clears any old subscription and queued runnable before mSubscriber is replaced.
        stopTimer();
        mSubscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed stream stops the timer, and only another setCountDownTime starts it
                // again.
                e.printStackTrace();
                stopTimer();
            }

            @Override
            public void onNext(Long aLong) {
                // Passes the tick to mHandler so that countdown and view updates run on its
                // thread; the emitted count is not used.
                mHandler.postDelayed(mRunnable, 0);
            }
        };
    }

    private OnCountDownListener mListener;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isHintStop) {
            stopTimer();
        }
    }
}
