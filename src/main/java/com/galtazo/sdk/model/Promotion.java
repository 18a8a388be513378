/*
 * Read-only holder: its four string fields have getters and no setters, so nothing in this class
 * sets them.
 */
package com.galtazo.sdk.model;

import java.io.Serializable;

/**
 * 交易的优惠：类型（01 立减）、金额、可用的支付方式（以 | 分隔）与有效时长（分钟）
 */
public class Promotion implements Serializable {

	private String promotion_type;
	/**
	 * The amount and the minutes stay text, so callers must parse them.
	 */
	private String promotion_amount;
	private String pay_way;
	private String effective_time_length;

	public String getPromotion_type() {
		return promotion_type;
	}

	public String getPromotion_amount() {
		return promotion_amount;
	}

	public String getPay_way() {
		return pay_way;
	}

	public String getEffective_time_length() {
		return effective_time_length;
	}
}
