/*
 * Cycles a single-line TextSwitcher through a list of strings on a timer, driving it with a
 * Handler message loop. Flipping runs only while three flags all hold: started through
 * startFlipping, window visible, and user present. The last flag is kept by a receiver for
 * screen-off and unlock broadcasts, registered on attach and unregistered on detach. updateRunning
 * compares that condition with mRunning and either shows the current string and queues the first
 * delayed message, or drops pending messages. Each handled message advances currentPosition with
 * wraparound and re-queues itself, so getCurrentPosition tracks the string on display, which
 * PromWordClickListener uses to index its list.
 */
package com.cyroza.ecmall.business.templet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.cyroza.ecmall.business.cms.R;

import java.util.List;

public class FlipperTextSwitcher extends TextSwitcher {
    private static final boolean LOGD = false;
    private static final String TAG = "ViewFlipper";
    /**
     * Index into mData of the string on display; wrapped back to 0 when it reaches mData.size().
     */
    private int currentPosition;
    private List<String> mData;
    /**
     * Delay in milliseconds between flips; a new value applies from the next queued message, not
     * one already waiting.
     */
    private int mFlipInterval;
    private boolean mAutoStart;
    private boolean mRunning;
    private boolean mStarted;
    private boolean mVisible;
    /**
     * Starts true so flipping can begin before any unlock broadcast arrives; cleared on
     * screen-off.
     */
    private boolean mUserPresent;
    private static final int DEFAULT_INTERVAL = 3000;

    public FlipperTextSwitcher(Context context) {
        this(context, null);
    }

    public FlipperTextSwitcher(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        currentPosition = 0;
        mFlipInterval = DEFAULT_INTERVAL;
        mAutoStart = false;
        mRunning = false;
        mStarted = false;
        mVisible = false;
        mUserPresent = true;
        mReceiver = new BroadcastReceiver() {

            public void onReceive(Context receiverContext, Intent intent) {
                String action = intent.getAction();
                // Screen-off stops flipping at once; unlock only restarts it if the view is also
                // visible and started.
                if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    mUserPresent = false;
                    updateRunning();
                } else if ("android.intent.action.USER_PRESENT".equals(action)) {
                    mUserPresent = true;
                    updateRunning(false);
                }
            }
        };
        FLIP_MSG = 1;
        mHandler = new Handler() {

            public void handleMessage(Message message) {
                // A message that arrives after mRunning turned false is ignored, so no loop
                // outlives a stop.
                if (message.what == 1 && mRunning) {
                    // With three strings the positions go 0, 1, 2, then 3 wraps to 0.
                    currentPosition++;
                    if (currentPosition >= mData.size()) {
                        currentPosition = 0;
                    }
                    if (mData != null && mData.size() > 0) {
                        setText((CharSequence) mData.get(currentPosition));
                    }
                    // The message re-queues itself only for two or more strings, giving one tick
                    // per interval.
                    if (mData != null && mData.size() > 1) {
                        Message next = obtainMessage(1);
                        sendMessageDelayed(next, (long) mFlipInterval);
                    }
                }
            }
        };
        // Size defaults to 14; a missing or unparseable color makes Color.parseColor throw, and
        // makeView then falls back to #333333.
        TypedArray typedarray = context.obtainStyledAttributes(attributeset,
                R.styleable.bcms_textSwitcher);
        final String textColor = typedarray
                .getString(R.styleable.bcms_textSwitcher_textSwitcherColor);
        final float textSize = typedarray.getFloat(R.styleable.bcms_textSwitcher_textSwitcherSize,
                14F);
        // The values were copied into final locals first so the factory can still use them after
        // recycling.
        typedarray.recycle();
        // TextSwitcher builds two views from this factory and alternates them; each fills the
        // parent, shows one line and ellipsizes at the end.
        setFactory(new android.widget.ViewSwitcher.ViewFactory() {

            public View makeView() {
                TextView textview = new TextView(getContext());
                textview.setTextSize(textSize);
                textview.setLines(1);
                textview.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                textview.setGravity(Gravity.CENTER_VERTICAL);
                textview.setEllipsize(android.text.TextUtils.TruncateAt.END);
                try {
                    textview.setTextColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                    textview.setTextColor(Color.parseColor("#333333"));
                }
                return textview;
            }
        });
        // These slide animations play on every setText, including the first string shown when
        // flipping starts.
        setInAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.bcms_template_notification_slide_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.bcms_template_notification_slide_out));
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.SCREEN_OFF");
        intentfilter.addAction("android.intent.action.USER_PRESENT");
        // Registered on each attach and unregistered on detach, so the broadcasts only affect an
        // attached view.
        getContext().registerReceiver(mReceiver, intentfilter);
        if (mAutoStart)
            startFlipping();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing mVisible before updateRunning forces the loop to stop.
        mVisible = false;
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is swallowed here.
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        updateRunning();
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE; any other visibility stops flipping.
        mVisible = visibility == 0;
        updateRunning(false);
    }

    public void setFlipInterval(int interval) {
        mFlipInterval = interval;
    }

    public void startFlipping() {
        mStarted = true;
        updateRunning();
    }

    public void stopFlipping() {
        mStarted = false;
        updateRunning();
    }

    /**
     * Reports itself to accessibility services as a ViewFlipper.
     */
    public CharSequence getAccessibilityClassName() {
        return android.widget.ViewFlipper.class.getName();
    }

    private void updateRunning() {
        updateRunning(true);
    }

    private void updateRunning(boolean flag) {
        boolean shouldRun;
        if (mVisible && mStarted && mUserPresent)
            shouldRun = true;
        else
            shouldRun = false;
        // Acts only on a change, so repeated calls neither restart the timer nor queue duplicate
        // messages.
        if (shouldRun != mRunning) {
            if (shouldRun) {
                if (mData != null && mData.size() > 0) {
                    // Wraps a position left out of range, for instance after setData swaps in a
                    // shorter list.
                    if (currentPosition >= mData.size()) {
                        currentPosition = 0;
                    }
                    // Shows the current string right away instead of waiting for the first tick.
                    setText((CharSequence) mData.get(currentPosition));
                }
                if (mData != null && mData.size() > 1) {
                    Message message = mHandler.obtainMessage(1);
                    mHandler.sendMessageDelayed(message, (long) mFlipInterval);
                }
            } else {
                // Drops the queued tick so the loop stops without another flip.
                mHandler.removeMessages(1);
            }
            mRunning = shouldRun;
        }
    }

    /**
     * Reports the requested state: true after startFlipping even while hidden or with the screen
     * off.
     */
    public boolean isFlipping() {
        return mStarted;
    }

    /**
     * Only read in onAttachedToWindow, so it must be set before attach to take effect.
     */
    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    public boolean isAutoStart() {
        return mAutoStart;
    }

    private final BroadcastReceiver mReceiver;
    private final int FLIP_MSG;
    private final Handler mHandler;

    /**
     * Stores the list reference without showing it; the text changes on the next start or tick.
     */
    public void setData(List<String> data) {
        this.mData = data;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
