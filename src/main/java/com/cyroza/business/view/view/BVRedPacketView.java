/*
 * Shows a red-packet entry with a countdown and tells a listener when grabbing opens, when the
 * packet should be hidden, and when it is tapped. setParams starts two independent CountDownTimers
 * from the packet's second counts: the first updates the label each second and records the
 * remaining milliseconds, and the second acts only when the end count runs out. A click passes the
 * packet and the last recorded remaining time to the listener, and detaching from the window
 * cancels both timers.
 */
package com.cyroza.business.view.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.business.view.util.DurationFormatUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BVRedPacketView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TextView mTvTimer;
    private CountDownTimer mStartCountDownTimer;
    private CountDownTimer mEndCountDownTimer;
    /**
     * Milliseconds left on the start countdown as of its latest tick; it stays 0 until the first
     * tick and is not cleared when that countdown finishes.
     */
    private long mLeftTime;
    private OnRedPacketClickListener mListener;
    /**
     * Set by setParams; onClick ignores taps while it is still null.
     */
    private BVRedPacketInfoResponse.BVRedPacketInfoBean mRedPacket;

    public interface OnRedPacketClickListener {
        void showAnchorRedPacketDialog(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfo, long letfTime);

        void redPacketClick(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfo, long leftTime);

        void hideAudienceRedPacketView(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfo);
    }

    public BVRedPacketView(Context context) {
        this(context, null);
    }

    public BVRedPacketView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BVRedPacketView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // With attachToRoot true the layout is added under this LinearLayout, and the returned
        // view is this view, so the later lookups search it.
        View view = LayoutInflater.from(context).inflate(R.layout.bv_red_packet_view, this, true);
        initView(view);
    }

    private void initView(View view) {
        view.findViewById(R.id.bv_red_packet_layout).setOnClickListener(this);
        mTvTimer = view.findViewById(R.id.bv_red_packet_timer);
    }

    /**
     * Needs a non-null packet. Calling it again cancels and restarts both timers. The counts are
     * in seconds, and multiplying by 1000L keeps the conversion to milliseconds in long
     * arithmetic.
     */
    public void setParams(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacket) {
        this.mRedPacket = redPacket;
        startTimer(redPacket.startCountdown * 1000L);
        startEndTimer(redPacket.endCountdown * 1000L);
    }

    private void startTimer(long leftTime) {

        stopTimer();
        // Ticks once a second, and the label shows minutes and seconds within the hour, so 125000
        // ms shows "2:05".
        mStartCountDownTimer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvTimer.setText(DurationFormatUtil.formatClockDuration(millisUntilFinished));
                mLeftTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    // Passes the length of the grab window: startCountdown 30 and endCountdown 90
                    // give 60000 ms.
                    mListener.showAnchorRedPacketDialog(mRedPacket,
                            (mRedPacket.endCountdown - mRedPacket.startCountdown) * 1000L);
                }
                mTvTimer.setText("开抢");
                // Only drops the reference, since the timer has already finished.
                stopTimer();
            }
        };
        mStartCountDownTimer.start();
    }

    private void startEndTimer(long leftTime) {
        stopEndTimer();
        // No per-tick work is needed here; only the finish callback matters.
        mEndCountDownTimer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                stopEndTimer();
                if (mListener != null) {
                    mListener.hideAudienceRedPacketView(mRedPacket);
                }
            }
        };
        mEndCountDownTimer.start();
    }

    private void stopTimer() {
        // Cancelling and then clearing the field keeps a restarted timer from running alongside
        // the old one and makes repeated stops do nothing.
        if (mStartCountDownTimer != null) {
            mStartCountDownTimer.cancel();
            mStartCountDownTimer = null;
        }
    }

    private void stopEndTimer() {
        if (mEndCountDownTimer != null) {
            mEndCountDownTimer.cancel();
            mEndCountDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
        stopEndTimer();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the root layout registers this listener, so the id check just guards against other
        // callers.
        if (v.getId() == R.id.bv_red_packet_layout) {
            if (mListener != null && mRedPacket != null) {
                mListener.redPacketClick(mRedPacket, mLeftTime);
            }
        }
        // Tracking runs on every click, even when no listener or packet is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * May be called before or after setParams, because the timer callbacks read this field only
     * when they fire; a null listener makes them skip the notification.
     */
    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        mListener = listener;
    }
}
