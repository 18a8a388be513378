/*
 * Opens the screen named by im_my_gome_number_list and passes it to startActivityCompat, which
 * chooses how to launch it.
 */
package com.cyroza.ecmall.business.bridge.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.socialservice.R;

public class ImMyGomeNumberNavigator {

	public static void openMyGomeNumberList(Context context,Fragment fragment, int requestCode) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_my_gome_number_list);
		startActivityCompat(context, intent, requestCode, fragment);
	}
	public static void startActivityCompat(Context context, Intent intent, int requestCode, Fragment fragment) {
		// A non-negative code requests a result, sent to the fragment when both a FragmentActivity
		// and a fragment are present, else to the Activity. A plain Context starts nothing, and a
		// negative code uses startActivity.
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
