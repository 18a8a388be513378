/*
 * Builds a confirmation dialog from a fixed layout with a message, a primary button and a second
 * button that setCancelText makes visible along with its divider. Each button click dismisses the
 * dialog, then runs the caller's listener if one is set, then records the click for analytics.
 * Listeners can be set at any time before a click, because the click handlers read the fields when
 * they run. Touches outside and the back key do not close it, so the user closes it through its
 * buttons.
 */
package cn.cyroza.staff.buss.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 确认提示窗口
 */
public class ConfirmDialog extends Dialog{
	private Button okButton;
	private Button cancelButton;
	private TextView messageView;
	private Context context;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;

	/**
	 * The views are looked up in the constructor, so every setter below can be called right after
	 * construction and before show().
	 */
	public ConfirmDialog(Context context, int style) {
		super(context, style);
		this.setupViews(context);
	}

	private void setupViews(Context context) {
		this.context = context;
		this.setContentView(R.layout.gdialog);

		// Together with the onKeyUp override, this keeps the dialog open until a button is
		// pressed.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		okButton = (Button) findViewById(R.id.okButton);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		messageView = (TextView) findViewById(R.id.msgTextView);

		okButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// The dialog is dismissed before the listener runs, so a listener that shows
				// another dialog or closes the screen does not have to dismiss this one.
				dismiss();
				if (okListener != null) {
					okListener.onClick(view);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(view);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}
	
	/**
	 * 设置提示信息
	 * @param msg
	 */
	public void setMessage(String msg){
		// The message is parsed as HTML, so tags in msg are rendered as formatting, and characters
		// such as < or & must be escaped to show literally.
		messageView.setText(Html.fromHtml(msg));
		messageView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 主要的按钮文字
	 * @param text
	 */
	public void setOkText(String text) {
		okButton.setText(text);
	}

	/**
	 * 可选的按钮文字
	 * @param text
	 */
	public void setCancelText(String text) {
		// The divider is shown with the button so the two-button layout looks right; calling this
		// is the only way the second button becomes visible here.
		cancelButton.setVisibility(View.VISIBLE);
		findViewById(R.id.v_cut_line).setVisibility(View.VISIBLE);
		cancelButton.setText(text);
	}
	
	/**
	 * 设置主要按钮点击事件
	 * @param okClickListener
	 */
	public void setOkClickListener(View.OnClickListener okClickListener) {
		this.okListener = okClickListener;
	}

	/**
	 * 设置可选的按钮点击事件
	 * @param cancelClickListener
	 */
	public void setCancelClickListener(View.OnClickListener cancelClickListener) {
		this.cancelListener = cancelClickListener;
	}

	/**
	 * 重写退出按钮事件
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the first back key-up of a press is consumed, which keeps the back key from closing
		// the dialog; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
