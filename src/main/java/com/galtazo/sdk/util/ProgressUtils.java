/*
 * Runs a single static countdown that shows a toast when it expires. Starting a new countdown
 * cancels the old one.
 */
package com.galtazo.sdk.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

/**
 * 优惠的有效期倒计时：到期时提示优惠已失效
 */
public final class ProgressUtils {

	/**
	 * At most one timer exists. It is cleared both on finish and on cancel.
	 */
	private static CountDownTimer countdown;

	public static void startCountdown(final Context context, long millis) {
		cancelCountdown();
		// The toast uses the application context, so the timer does not hold the calling screen.
		final Context app = context.getApplicationContext();
		countdown = new CountDownTimer(millis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// Clearing the field first means a later cancelCountdown does nothing for a timer
				// that has already finished.
				countdown = null;
				Toast.makeText(app, "优惠已失效", Toast.LENGTH_SHORT).show();
			}
		};
		countdown.start();
	}

	public static void cancelCountdown() {
		if (countdown != null) {
			countdown.cancel();
			countdown = null;
		}
	}

	/**
	 * 新的优惠查询前：之前的倒计时作废
	 */
	public static void resetCountdown(Context context) {
		// Only cancels; a new countdown needs startCountdown.
		cancelCountdown();
	}
}
