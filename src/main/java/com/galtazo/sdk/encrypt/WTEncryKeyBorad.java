/*
 * Wraps one PassGuardEdit. Focus changes go to onShowCallBack. Each text change reports the length
 * to the listener, and once the length equals the configured maximum it also sends the value from
 * getEncrypt. setKeyBoradConfig copies the settings onto the field; hide closes the input method
 * and clears focus.
 */
package com.galtazo.sdk.encrypt;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.yyt.passguard.PassGuardEdit;

import com.galtazo.sdk.encrypt.config.WTKeyBoradConfig;

/**
 * 安全键盘的输入框：按设置配置键盘；输入框得到焦点时键盘弹出（onShowCallBack），输入满最大长度时通知 onFinish
 */
public class WTEncryKeyBorad extends EncryptKeybroad {

	private final PassGuardEdit edit;
	private final Activity activity;
	private int maxLength;

	public WTEncryKeyBorad(PassGuardEdit edit, Activity activity) {
		this.edit = edit;
		this.activity = activity;
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				onShowCallBack(hasFocus);
			}
		});
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener == null) {
					return;
				}
				listener.onChange(s.length());
				// maxLength is 0 until setKeyBoradConfig runs, so onFinish cannot fire before
				// then. With a maximum of 6, typing the sixth character fires it, and deleting a
				// character and retyping it fires it again.
				if (maxLength > 0 && s.length() == maxLength) {
					listener.onFinish(getEncrypt());
				}
			}
		});
	}

	public void setKeyBoradConfig(WTKeyBoradConfig config) {
		maxLength = config.maxLength;
		edit.setMaxLength(config.maxLength);
		edit.setEncrypt(config.encrypt);
		edit.useNumberPad(config.numberPad);
		edit.setClip(config.clip);
		edit.setButtonPress(config.buttonPress);
		edit.setReorder(config.reorder);
		edit.setCipherKey(config.cipherKey);
		// Runs only after every setting above has been applied to edit.
		edit.initPassGuardKeyBoard();
	}

	/**
	 * 键盘弹出（true）或收起（false）
	 */
	public void onShowCallBack(boolean isShow) {
	}

	public boolean isShow() {
		return edit.hasFocus();
	}

	public void hide() {
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		// Clearing focus also reaches the focus listener, so onShowCallBack(false) follows when
		// edit had focus.
		edit.clearFocus();
	}

	public void clear() {
		edit.clear();
	}

	@Override
	protected String getInput() {
		return edit.getText().toString();
	}
}
