/*
 * Immutable settings that WTEncryKeyBorad.setKeyBoradConfig copies onto its input field.
 */
package com.galtazo.sdk.encrypt.config;

/**
 * 安全键盘的设置：最大长度，是否加密、数字键盘、可复制、按键效果，可输入字符的正则，键位打乱方式与加密密钥
 */
public class WTKeyBoradConfig {

	/**
	 * Also drives WTEncryKeyBorad's completion check: 0 or less means onFinish is never sent.
	 */
	public final int maxLength;
	public final boolean encrypt;
	public final boolean numberPad;
	public final boolean clip;
	public final boolean buttonPress;
	public final String matchRegex;
	public final int reorder;
	public final String cipherKey;

	public WTKeyBoradConfig(int maxLength, boolean encrypt, boolean numberPad, boolean clip, boolean buttonPress,
			String matchRegex, int reorder, String cipherKey) {
		this.maxLength = maxLength;
		this.encrypt = encrypt;
		this.numberPad = numberPad;
		this.clip = clip;
		this.buttonPress = buttonPress;
		this.matchRegex = matchRegex;
		this.reorder = reorder;
		this.cipherKey = cipherKey;
	}
}
