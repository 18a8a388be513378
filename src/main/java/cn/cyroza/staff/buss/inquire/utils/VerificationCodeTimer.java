/*
 * Drives a get-code button during a countdown. While running, it makes the view unclickable,
 * switches to the disabled color and background and shows the seconds left. On finish it restores
 * the enabled color, background, label and clickability.
 */
package cn.cyroza.staff.buss.inquire.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.account.R;

public class VerificationCodeTimer extends CountDownTimer {

    private TextView targetView;


    public VerificationCodeTimer(TextView targetView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.targetView = targetView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.targetView.setTextColor(ContextCompat.getColor(targetView.getContext(), R.color.ac_80FFFFFF));
        this.targetView.setClickable(false);
        // Integer division truncates, so 59999 ms remaining shows as 59.
        this.targetView.setText(String.format(targetView.getContext().getResources().getString(R.string.ac_inquire_timer_msg), millisUntilFinished / 1000));
        // Resetting to 0 first makes the next call apply the drawable again, since setting the
        // same resource id again is skipped.
        targetView.setBackgroundResource(0);
        targetView.setBackgroundResource(R.drawable.ac_bg_verification_code_not_enable);

    }

    @Override
    public void onFinish() {
        this.targetView.setTextColor(ContextCompat.getColor(targetView.getContext(), R.color.ac_FFFFFF));
        this.targetView.setText("获取验证码");
        // Clickability comes back only here, after each tick turned it off.
        this.targetView.setClickable(true);
        this.targetView.setBackgroundResource(R.drawable.ac_bg_verification_code_enable);
    }
}
