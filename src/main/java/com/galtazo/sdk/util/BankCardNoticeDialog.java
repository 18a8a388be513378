/*
 * A simple alert showing the card-holder title and message, with a single confirm button.
 */
package com.galtazo.sdk.util;

import android.app.AlertDialog;
import android.content.Context;

import com.galtazo.sdk.R;

/**
 * 持卡人说明：只能添加本人的银行卡
 */
public class BankCardNoticeDialog extends AlertDialog {

	public BankCardNoticeDialog(Context context) {
		super(context);
		setTitle(context.getString(R.string.gomepay_sdk_dialog_title_card_holder));
		setMessage(context.getString(R.string.gomepay_sdk_dialog_message_card_holder));
		// With a null listener, the button only closes the dialog.
		setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
	}
}
