/*
 * Shows toast messages through the application context that SystemFramework holds, and does
 * nothing while that context is null. The resource-id overloads look up the string and pass it to
 * the matching CharSequence overload. On the main thread, showToast reuses one shared Toast, while
 * showToastAlone builds a new Toast on every call. Calls from any other thread are posted to a
 * main-looper Handler, and both overloads then run showAlone, so a new Toast is made.
 */
package com.cyroza.smart.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.cyroza.smart.base.SystemFramework;

/**
 * 对Toast的简单封装
 * 
 */
public class ToastUtil {
	/**
	 * Created on the first main-thread showToast call and then reused. Later messages replace its
	 * text instead of queuing another toast.
	 */
	private static Toast mToast;
	private static Looper mainLooper = Looper.getMainLooper();  
	private static Handler handler = new Handler(Looper.getMainLooper());
    public static void showToast(int resId) {

		if (SystemFramework.getInstance().getApplicationContext() == null)
			return;

		try {
			showToast(SystemFramework.getInstance().getApplicationContext().getResources().getString(resId));
		} catch (Resources.NotFoundException e) {
			// A missing resource shows the id itself as text. For example, id 42 shows "42".
			showToast(resId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showToastAlone(int resId) {

		if (SystemFramework.getInstance().getApplicationContext() == null)
			return;

		try {
			showToastAlone(SystemFramework.getInstance().getApplicationContext().getResources().getString(resId));
		} catch (Resources.NotFoundException e) {
			// The not-found fallback goes through showToast, so it uses the shared toast rather
			// than a separate one.
			showToast(resId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showToast(final CharSequence info) {

		if (SystemFramework.getInstance().getApplicationContext() == null)
			return;
		// Toast creation here needs the main thread. The current thread's looper is compared with
		// the main looper to decide between showing directly and posting.
		if( Looper.myLooper() == mainLooper ) {
			if (mToast == null) {
				mToast = Toast.makeText(SystemFramework.getInstance().getApplicationContext(), info, Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER, 0, 0);
			} else {
				mToast.setText(info);
			}
			mToast.show();
		}else{
			handler.post(new Runnable() {
				@Override
				public void run() {
					showAlone(info);
				}
			});
		}
	}

	public static void showToastAlone(final CharSequence info) {

		if (SystemFramework.getInstance().getApplicationContext() == null)
			return;
		if( Looper.myLooper() == mainLooper ) {
			showAlone(info);
		}else{
			handler.post(new Runnable() {
				@Override
				public void run() {
					showAlone(info);
				}
			});
		}
	}
	
	private static void showAlone(CharSequence sequence) {
		Toast toast = Toast.makeText(SystemFramework.getInstance().getApplicationContext(), sequence, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
