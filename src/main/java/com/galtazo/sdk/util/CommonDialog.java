/*
 * Builds an AlertDialog through a builder, which is the only way to create one because the
 * constructor is private. The confirm button is always added, and the cancel button only when
 * cancel text was given.
 */
package com.galtazo.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * SDK 的提示框：标题、内容，取消与确认两个按钮（确认按钮没有文字时为"确定"）
 */
public class CommonDialog extends AlertDialog {

	private CommonDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String confirmText;
		private String cancleText;
		private DialogInterface.OnClickListener confirmListener;
		private DialogInterface.OnClickListener cancleListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setConfirmButton(DialogInterface.OnClickListener listener) {
			// An empty text makes create() fall back to "确定".
			return setConfirmButton("", listener);
		}

		public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
			this.confirmText = text;
			this.confirmListener = listener;
			return this;
		}

		public Builder setCancleButton(String text, DialogInterface.OnClickListener listener) {
			this.cancleText = text;
			this.cancleListener = listener;
			return this;
		}

		public CommonDialog create() {
			CommonDialog dialog = new CommonDialog(context);
			// The title is set only if it is non-empty. The message is set even when null.
			if (!MethodUtils.isEmpty(title)) {
				dialog.setTitle(title);
			}
			dialog.setMessage(message);
			// Empty confirm text, including the "null" literal, becomes "确定".
			dialog.setButton(BUTTON_POSITIVE, MethodUtils.isEmpty(confirmText) ? "确定" : confirmText, confirmListener);
			// The cancel button is added for any non-null text, including an empty string.
			if (cancleText != null) {
				dialog.setButton(BUTTON_NEGATIVE, cancleText, cancleListener);
			}
			return dialog;
		}
	}
}
