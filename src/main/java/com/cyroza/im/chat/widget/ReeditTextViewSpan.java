/*
 * Clickable text span that draws its text in the app's blue without underline and forwards taps to
 * an optional no-argument listener before reporting the click to Sensors Analytics.
 */
package com.cyroza.im.chat.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReeditTextViewSpan extends ClickableSpan {

	private Context context;
	private ClickListener listener;

	public interface ClickListener {
		public void onClick();
	}

	public ReeditTextViewSpan(Context context, ClickListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Overrides all of ClickableSpan's default styling, so only the color and the absence of
		// underline apply.
		ds.setColor(context.getResources().getColor(R.color.blue));
		ds.setUnderlineText(false);// 去除下划线
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View widget) {
		// A null listener is allowed; the click is then only tracked.
		if (listener != null) {
			listener.onClick();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(widget);
	}
}
