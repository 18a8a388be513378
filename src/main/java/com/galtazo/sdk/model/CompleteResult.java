/*
 * Holds a state and a message as strings, with no getters in this class.
 */
package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 交给商户的完成状态：1 付款成功，2 付款中，3 付款失败；输入有误或关闭时只有说明
 */
public class CompleteResult implements Serializable {

	private String state;
	private String message;

	/**
	 * state stays null.
	 */
	public CompleteResult(String message) {
		this.message = message;
	}

	public CompleteResult(String state, String message) {
		this.state = state;
		this.message = message;
	}
}
