/*
 * Builds the intent for the screen named by im_message_list and starts it for a result;
 * openMessageList passes code 0, so a result still comes back.
 */
package com.cyroza.ecmall.business.bridge.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class ImMessageListNavigator {

	public static void openMessageList(Context context) {
		openMessageListForResult(context, 0);
	}

	public static Intent createMessageListIntent(Context context){
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_message_list);
		return intent;
	}

	public static void openMessageListForResult(Context context, int requestCode) {
		Intent intent = createMessageListIntent(context);
		// The launch is skipped when no intent is returned; otherwise the context must be an
		// Activity because of the cast.
		if (intent!=null)
			((Activity) context).startActivityForResult(intent,requestCode);
	}

}
