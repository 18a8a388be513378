/*
 * Shows a minutes-and-seconds countdown. setCountDownTime splits a millisecond span into minute
 * and second fields, then starts an RxJava interval that emits once a second on the computation
 * scheduler. Each emission posts mRunnable to a Handler, so showTime and countdown run on that
 * Handler's thread. showTime draws the current fields and reports to the listener, and countdown
 * then steps the fields down by one second. At 0:00, showTime hides the optional parent view,
 * fires onFinish and stops the timer through finish.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.pk.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PKTimerView extends LinearLayout
{
    private Context mContext;   // 上下文
    private View parentView;
    private int second;
    private int minute;

    private TextView mMinute;
    private TextView mSecond;

    private Observable<Long> mObservable;
    private Subscriber<Long> mSubscriber;

    private OnCountDownListener mListener;
    private boolean isRun = false;
    /**
     * Created in initView, so it posts to the Looper of the thread that builds the view; stopTimer
     * clears its pending runnables.
     */
    private Handler mHandler;

    public PKTimerView(Context context)
    {
        super(context);
        initView(context, null);
    }

    public PKTimerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public PKTimerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        mContext = context.getApplicationContext();
        mHandler = new Handler();
        // The first value comes at once and then one each second, but nothing runs until
        // startTimer subscribes.
        mObservable = Observable.interval(0l, 1l, TimeUnit.SECONDS, Schedulers.computation());
        View view = LayoutInflater.from(mContext).inflate(R.layout.zb_link_pk_timer_layout, this, true);

        //获取分钟
        mMinute = (TextView) view.findViewById(R.id.zb_link_pk_timer_min_tv);
        //获取秒
        mSecond = (TextView) view.findViewById(R.id.zb_link_pk_timer_sec_tv);
        mMinute.setGravity(Gravity.CENTER);
        mSecond.setGravity(Gravity.CENTER);
    }

    public void setOnCountDownListener(OnCountDownListener listener){
        this.mListener = listener;
    }

    public void finish(){
        mMinute.setText("0");
        mSecond.setText("00");
        stopTimer();
    }

    public void setCountDownTime(long CountDownTime) {
        setCountDownTime(CountDownTime, null);
    }

    /**
     * Takes milliseconds and wraps minutes at 60, so 125000 gives 2:05 and 3660000 gives 1:00. If
     * a ticker is already live, startTimer does not subscribe again, and the running ticker
     * carries on from the new values.
     */
    public void setCountDownTime(long CountDownTime, View parentView) {
        second = (int) (CountDownTime / 1000) % 60;
        minute = (int) (CountDownTime / 1000 / 60 % 60);
        this.parentView = parentView;
        startTimer();
    }

    private void showTime(){
        mMinute.setText(unitMinFormat(minute));//分钟
        mSecond.setText(unitFormat(second));    //秒
        if(mListener != null){
            mListener.onTick();
        }
        // Reached on the tick that shows 0:00, so a start of 0:05 fires onTick six times and fires
        // onFinish five seconds in.
        if (minute == 0 && second == 0){
            if (parentView != null) parentView.setVisibility(View.GONE);
            if(mListener != null){
                mListener.onFinish();
            }
            finish();
        }
    }

    /**
     * Unsubscribes from the interval and drops queued runnables, though a run already in progress
     * still completes.
     */
    public void stopTimer() {
        isRun = false;
        if(mSubscriber != null && !mSubscriber.isUnsubscribed()){
            mSubscriber.unsubscribe();
        }

        if(mHandler != null){
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Borrows a minute when the seconds are zero, so 2:00 becomes 1:59. From 0:00 it wraps to
     * 59:59, but by then showTime has already stopped the timer in the same tick.
     */
    private void countdown() {  // 秒
        if (second ==0){
            if (minute == 0){
                minute = 59;
            }else {
                minute --;
            }
            second = 60;
        }
        second --;
    }

    //是否为运行状态
    public boolean isRun(){
        return isRun;
    }


    private String unitMinFormat(long min)
    {
        if (min >= 0 && min < 10)
        {
            return Long.toString(min);
        }
        else if(min >= 10)
        {
            return Long.toString(min);
        }else
        {
            return "0";
        }
    }

    /**
     * Pads seconds below ten to two digits, so 5 shows as "05"; a negative value shows as "0".
     */
    private String unitFormat(long i)
    {
        if (i >= 0 && i < 10)
        {
            return "0" + Long.toString(i);
        }
        else if(i >= 10)
        {
            return Long.toString(i);
        }else
        {
            return "0";
        }
    }

    private Runnable mRunnable = new Runnable()
    {
        @Override
        public void run() {
            // An exception from the listener or the formatting is printed, and the ticker keeps
            // going; an exception in showTime skips that tick's countdown step.
            try{
                showTime();
                countdown();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    private void startTimer()
    {
        // Starts only when no subscriber is live and isRun is false.
        if(!reStartTimer()) return;
        if(null != mObservable){
            // initSubscriber first stops any earlier subscription, so only the new subscriber
            // drives the view.
            initSubscriber();
            isRun = true;
            mObservable.subscribe(mSubscriber);
        }
    }

    private boolean reStartTimer(){
        if((mSubscriber == null || mSubscriber.isUnsubscribed()) && !isRun){
            return true;
        }
        return false;
    }

    private void initSubscriber(){
        stopTimer();
        mSubscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                stopTimer();
            }

            @Override
            public void onNext(Long aLong) {
                mHandler.postDelayed(mRunnable, 0);
            }
        };
    }

    public interface OnCountDownListener{

        void onTick();

        void onFinish();

    }
}
