/*
 * Opens the screen named by the im_search_gome_number resource, then hands the intent to
 * startActivityCompat, which picks the launch path from the request code and the optional
 * Fragment.
 */
package com.cyroza.ecmall.business.bridge.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.socialservice.R;

public class ImGomeNumberSearchNavigator {

	public static void openGomeNumberSearch(Context context,Fragment fragment, int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_search_gome_number);
		startActivityCompat(context, intent, requestCode, fragment);
	}

	public static void startActivityCompat(Context context, Intent intent, int requestCode, Fragment fragment) {
		// A code of 0 or above asks for a result. The result goes to the fragment if the context
		// is a FragmentActivity and the fragment is non-null, otherwise to the Activity, and any
		// other context starts nothing. A negative code, e.g. -1, starts the screen without a
		// result.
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
