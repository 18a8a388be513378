/*
 * Starts an activity for a result from a Context, optionally merging a Bundle into the Intent
 * first; the plain variant delegates with a null bundle.
 */
package com.cyroza.im.customerservice.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher {

	public static void startActivityForResult(Context context, Intent intent, int requestCode) {
		startActivityForResultWithBundle(context,intent,null,requestCode);
	}

	/**
	 * 携带额外参数跳转
	 */
	public static void startActivityForResultWithBundle(Context context, Intent intent, Bundle bundle, int requestCode) {
		// A null bundle adds no extras, and the later cast means a non-Activity context throws
		// ClassCastException.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
