/*
 * A non-dimming loading dialog with a message label. The label view is only looked up in onCreate,
 * which runs on the first show. A setMessage call before that does nothing, so showWithMessage
 * shows first and then sets the text.
 */
package com.cyroza.ecmall.business.share.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyroza.ecmall.business.share.R;

public class LoadingDialog extends Dialog {
	private TextView titleView;

	public LoadingDialog(Context context) {
		super(context, R.style.gtheme_Style_Dialog_Loading);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, R.style.gtheme_Style_Dialog_Loading);
	}

	public void setMessage(String message) {
		if (titleView != null) {
			titleView.setText(message);
		}
	}

	public void showWithMessage(String message) {
		show();
		setMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs during the first show, so these window settings apply before the dialog
		// becomes visible.
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		lParams.windowAnimations = R.style.gtheme_Anim_Loading_Dialog;
		lParams.dimAmount = 0f;
		setContentView(R.layout.loadingdialog_with_message);
		titleView = (TextView) findViewById(R.id.common_loading_title);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
