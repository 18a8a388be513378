/*
 * Opens the screen named by IM_SendRedEnvelopeHistoryActivity, with the launch style picked by
 * startActivityCompat from the request code and the optional Fragment.
 */
package com.cyroza.ecmall.business.bridge.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.socialservice.R;

public class ImSendRedEnvelopeHistoryNavigator {

	public static void openSendRedEnvelopeHistory(Context context,Fragment fragment, int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.IM_SendRedEnvelopeHistoryActivity);
		startActivityCompat(context, intent, requestCode, fragment);
	}

	public static void startActivityCompat(Context context, Intent intent, int requestCode, Fragment fragment) {
		// For example, code 3 with a FragmentActivity and a non-null fragment returns the result
		// to that fragment, and code 3 with only an Activity returns it to the Activity. Code -1
		// calls startActivity and returns nothing.
		if (requestCode >= 0) {
			if (context instanceof FragmentActivity && fragment != null) {
				((FragmentActivity)context).startActivityFromFragment(fragment, intent, requestCode);
			} else if (context instanceof Activity) {
				((Activity)context).startActivityForResult(intent, requestCode);
			}
		} else {
			context.startActivity(intent);
		}
	}
}
