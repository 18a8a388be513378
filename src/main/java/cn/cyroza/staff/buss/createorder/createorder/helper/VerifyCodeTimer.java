/*
 * Drives a verification-code resend button: each tick disables the given TextView and shows the
 * remaining seconds, and on finish it re-enables the view with its normal colour, text and
 * background.
 */
package cn.cyroza.staff.buss.createorder.createorder.helper;

import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import cn.cyroza.staff.buss.createorder.R;

/**
 * 验证码发送倒计时
 */

public class VerifyCodeTimer extends CountDownTimer {

    /**
     * Set once at construction; every tick and the finish update this view.
     */
    private TextView textView;

    public VerifyCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long l) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.creord_80FFFFFF));
        textView.setClickable(false);
        // l is the remaining milliseconds, and integer division drops the fraction, so 59,500 ms
        // shows as 59.
        textView.setText(String.format(textView.getContext().getResources().getString(R.string.creord_timer_msg), l / 1000));
        // Clears the current background before the disabled drawable is applied.
        textView.setBackgroundResource(0);
        textView.setBackgroundResource(R.drawable.ac_bg_verification_code_not_enable);
    }

    @Override
    public void onFinish() {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.creord_FFFFFF));
        textView.setText("获取验证码");
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.ac_bg_verification_code_enable);
    }
}
