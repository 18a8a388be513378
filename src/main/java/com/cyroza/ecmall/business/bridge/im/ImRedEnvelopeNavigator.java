/*
 * Opens the screen named by IM_RedEnvelopeDetailActivity with the envelope id and sender id as
 * extras, then launches it through startActivityCompat.
 */
package com.cyroza.ecmall.business.bridge.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.socialservice.R;

public class ImRedEnvelopeNavigator {

	public static void openRedEnvelopeDetail(Context context,Fragment fragment ,String sendUserId,String envelopeId, int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.IM_RedEnvelopeDetailActivity);
		intent.putExtra("ENVELOPE_ID",envelopeId);
		intent.putExtra("SEND_ENVELOPE_USER_ID",sendUserId);
		startActivityCompat(context, intent, requestCode, fragment);
	}

	public static void startActivityCompat(Context context, Intent intent, int requestCode, Fragment fragment) {
		// Codes of 0 and up want a result: it goes to the fragment if one is given with a
		// FragmentActivity, else to the Activity, and a non-Activity context launches nothing.
		// Codes below 0 give a plain start.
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
