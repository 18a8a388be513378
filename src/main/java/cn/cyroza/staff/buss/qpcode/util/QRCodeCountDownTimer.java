/*
 * Counts down a QR code's lifetime against a weakly held view. While counting, the view is kept
 * non-clickable. At the end it becomes clickable again, the success container is hidden and the
 * error container is shown.
 */
package cn.cyroza.staff.buss.qpcode.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.account.R;

import java.lang.ref.WeakReference;

/**
 * 二维码过期时钟
 */
public class QRCodeCountDownTimer extends CountDownTimer {

    /**
     * Weak, so a running timer does not keep a closed screen's view alive.
     */
    WeakReference<View> viewRef = null;

    public QRCodeCountDownTimer(View view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once the view has been collected, the timer cancels itself.
        if (viewRef.get() == null) {
            cancelTimer();
            return;
        }
        viewRef.get().setClickable(false);
    }


    public void cancelTimer() {
        cancel();
    }

    @Override
    public void onFinish() {
        View contextView = viewRef.get();
        if (contextView != null) {
            contextView.setClickable(true);
            LinearLayout ll_ok = contextView.findViewById(R.id.ll_qrcode_container_success);
            ll_ok.setVisibility(View.GONE);
            LinearLayout ll_false = contextView.findViewById(R.id.ll_qrcode_container_error);
            ll_false.setVisibility(View.VISIBLE);
        }

    }
}
