/*
 * Base class for password inputs: subclasses supply the typed text through getInput, and this
 * class derives from it the values handed to listeners.
 */
package com.galtazo.sdk.encrypt;

import com.galtazo.sdk.util.EncryptUtils;

/**
 * 密码输入的取值：输入满位数与每次变化时通知监听；取出的密文为输入与本次随机数（之后由调用方用 tkey 加密），摘要为输入的 MD5
 */
public abstract class EncryptKeybroad {

	public interface KeyBoradListener {
		void onFinish(String password);

		void onChange(int length);
	}

	protected KeyBoradListener listener;
	private int encryptType;
	private String randomNum = "";

	protected abstract String getInput();

	public void setListener(KeyBoradListener listener) {
		this.listener = listener;
	}

	public void setEncryptType(int encryptType) {
		this.encryptType = encryptType;
	}

	public void setRandomNum(String randomNum) {
		this.randomNum = randomNum;
	}

	/**
	 * 没有输入时为空串
	 */
	public String getEncrypt() {
		String input = getInput();
		// randomNum starts as "", so before setRandomNum is called, an input of "123456" gives
		// "123456|".
		return input.length() == 0 ? "" : input + "|" + randomNum;
	}

	public String getMd5() {
		return EncryptUtils.sign(getInput());
	}
}
