/*
 * Drives a 120-second resend countdown on a given view. startTimer runs a background thread that
 * posts the remaining seconds once a second to a Handler. The Handler writes them into the view on
 * the thread that created this object. stopTimer interrupts that thread and clears any queued
 * messages.
 */
package com.cyroza.ecmall.business.login.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyroza.ecmall.login.R;

public class LoginTimerUtil {
    private Thread timerThread = null;
    private Context context;
    private View view;
    public int countdown = 0;

    public LoginTimerUtil(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Interrupts any running countdown before starting a new one, so only one thread posts at a
     * time.
     */
    public void startTimer() {
        if (timerThread != null) {
            timerThread.interrupt();
            timerThread = null;
        }
        timerThread = new Thread(new TimerRunnable());
        timerThread.start();
    }

    /**
     * Stops a running countdown and drops any update not yet delivered to the view.
     */
    public void stopTimer() {
        if (timerThread != null) {
            timerThread.interrupt();
            timerThread = null;
        }
        handler.removeMessages(0);
    }

    private class TimerRunnable implements Runnable {
        @Override
        public void run() {
            // Decremented before each post, so the first value shown is 120 and the last is 0, one
            // per second.
            int remaining = 121;
            while (true) {
                if (remaining <= 0) {
                    break;
                }

                remaining--;

                try {
                    handler.obtainMessage(0, Integer.valueOf(remaining))
                            .sendToTarget();
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Built without an explicit Looper, so it binds to the creating thread's looper; create this
     * object on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateText(((Integer) msg.obj).intValue());
                    break;
            }
        }
    };

    public void updateText(int countdown) {
        if (view == null) {
            return;
        }

        String text_s = null;
        try {
            // A value above zero shows, for example, "45s" and disables the view; zero restores
            // the resend text and re-enables it; a negative value sets the text to null.
            if (countdown > 0) {
                text_s = countdown + "s";
                view.setEnabled(false);
            } else if (countdown == 0) {
                text_s = context.getString(R.string.login_gegain_check_code);
                view.setEnabled(true);
            }

            if (view instanceof TextView) {
                ((TextView) view).setText(text_s);
            } else if (view instanceof Button) {
                ((Button) view).setText(text_s);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
