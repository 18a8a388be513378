/*
 * Shows a countdown as hour, minute and second fields, driven by a CustomCountDownTimer that
 * reports through the CountDownTimeCallback methods this view implements. setCountDownTimeText
 * starts a timer and records its end on the elapsed-realtime clock. Detaching cancels the timer,
 * and reattaching rebuilds it from the time still left, or shows zeros if the end has passed.
 */
package com.cyroza.ecmall.core.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.widget.utils.TimeFormatUtils;
import com.cyroza.ecmall.widget.R;

public class CountdownTimeCusView extends LinearLayout implements CountDownTimeCallback {

    private TextView hourTx;
    private TextView minuteTv;
    private TextView secondTv;

    /**
     * Milliseconds per second; converts seconds to the timer's length and is also its tick
     * interval.
     */
    private final long COUNT_DOWN_SECOND_ID = 1000;

    private long countDownSecond;

    /**
     * SystemClock.elapsedRealtime() at which the running countdown ends; 0 when none runs.
     */
    private long countDownEndTime;

    private CustomCountDownTimer countDownTimer;



    public CountdownTimeCusView(Context context) {
        this(context, null);
    }

    public CountdownTimeCusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setTextSize(Float size) {
        hourTx.setTextSize(size);
        minuteTv.setTextSize(size);
        secondTv.setTextSize(size);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_countdown_time_view, this, true);
        hourTx = (TextView) view.findViewById(R.id.custom_countdown_hour_tx);
        minuteTv = (TextView) view.findViewById(R.id.custom_countdown_minute_tx);
        secondTv = (TextView) view.findViewById(R.id.custom_countdown_second_tx);
    }


    /**
     * Takes seconds. A value of 0 or less does nothing, leaving any running timer and the shown
     * digits as they are.
     */
    public void setCountDownTimeText(long countDownSecond) {
        this.countDownSecond = countDownSecond;
        startTimer();
    }

    private void startTimer() {
        if (countDownSecond <= 0){
            return;
        }

        // Cancelling first keeps two timers from writing to the same fields.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }

        // Example: 90 seconds gives an end time 90000 ms after now and a 90000 ms timer that ticks
        // every 1000 ms.
        countDownEndTime = SystemClock.elapsedRealtime() + countDownSecond * COUNT_DOWN_SECOND_ID;
        countDownTimer = new CustomCountDownTimer(countDownSecond * COUNT_DOWN_SECOND_ID, COUNT_DOWN_SECOND_ID);
        countDownTimer.setCountDownCallback(this);
        countDownTimer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null timer together with an end time means a detach cancelled a running countdown. On
        // the first attach after setCountDownTimeText, the timer is not null and is left alone.
        if (null == countDownTimer && countDownEndTime > 0) {
            // The time spent detached has passed too.
            countDownSecond = (countDownEndTime - SystemClock.elapsedRealtime()) / COUNT_DOWN_SECOND_ID;
            // Integer division drops the partial second, so 2500 ms left resumes as 2 seconds.
            if (countDownSecond > 0) {
                startTimer();
            } else {
                countDownTimeFinsh();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // Clearing the field is what tells onAttachedToWindow that it must restart the
            // countdown.
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void countDownTimeRunning(long millisUnFinished) {
        setCountDownTime(millisUnFinished);
    }

    @Override
    public void countDownTimeFinsh() {
        // Clearing the end time keeps a later attach from restarting a finished countdown.
        countDownEndTime = 0;
        hourTx.setText("00");
        minuteTv.setText("00");
        secondTv.setText("00");
    }

    private void setCountDownTime(long millisUnFinished) {
        // Whole seconds are formatted by TimeFormatUtils. The code expects three colon-separated
        // parts; any other result leaves the fields unchanged.
        String times = TimeFormatUtils.formatDuration(millisUnFinished / COUNT_DOWN_SECOND_ID);
        String[] timeStrings = times.split(":");
        if (null != timeStrings && timeStrings.length == 3) {
            // Only the first two characters of each part are shown.
            hourTx.setText(timeStrings[0].substring(0, 2));
            minuteTv.setText(timeStrings[1].substring(0, 2));
            secondTv.setText(timeStrings[2].substring(0, 2));
        }
    }

    public void setImageResource(int drawableId) {

    }
}
