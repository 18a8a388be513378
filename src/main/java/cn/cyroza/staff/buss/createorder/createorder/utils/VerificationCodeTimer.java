/*
 * Runs a countdown on a given TextView that serves as a resend button. Each tick makes the view
 * unclickable and shows the remaining seconds; at the end it becomes clickable again with its
 * normal label and enabled background. The caller passes the total and interval in milliseconds
 * and must call start().
 */
package cn.cyroza.staff.buss.createorder.createorder.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.createorder.R;

public class VerificationCodeTimer extends CountDownTimer {

    private TextView targetView;

    public VerificationCodeTimer(TextView targetView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.targetView = targetView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        targetView.setTextColor(ContextCompat.getColor(targetView.getContext(), R.color.creord_80FFFFFF));
        targetView.setClickable(false);
        // Integer division drops the fraction, so 59500 ms left shows as 59.
        targetView.setText(String.format(targetView.getContext().getResources().getString(R.string.creord_timer_msg), millisUntilFinished / 1000));
        targetView.setBackgroundResource(0);
        targetView.setBackgroundResource(R.drawable.ac_bg_verification_code_not_enable);
    }

    @Override
    public void onFinish() {
        targetView.setTextColor(ContextCompat.getColor(targetView.getContext(), R.color.creord_FFFFFF));
        targetView.setText("获取验证码");
        targetView.setClickable(true);
        targetView.setBackgroundResource(R.drawable.ac_bg_verification_code_enable);
    }
}
